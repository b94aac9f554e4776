package app.vpn;

import app.config3.RuntimeVpnConfig;

/**
 * This frame holds the locals of recover across suspension points.
 */
public final class RestartContinuation extends J3.c_2 {
    public l4.a_2 L$0;
    public VpnSession L$1;
    public RuntimeVpnConfig L$2;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public RestartContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this call as a resumption, so the null argument is ignored in
        // favour of the saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.recover(null, this);
    }
}
