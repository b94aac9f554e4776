package app.vpn;

import app.config3.RuntimeVpnConfig;

/**
 * This frame holds the locals of startCore across suspension points.
 */
public final class StartContinuation extends J3.c_2 {
    public VpnSession L$0;
    public RuntimeVpnConfig L$1;
    public XrayVpnEngine L$2;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public StartContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.startCore(null, null, 0, false, this);
        // A suspension marker is passed through unchanged. Any other outcome is wrapped before it
        // is returned.
        if (outcome == I3.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new D3.o_2(outcome);
    }
}
