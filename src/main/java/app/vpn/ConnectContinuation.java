package app.vpn;

/**
 * This frame holds the locals and the two flags of connect across suspension points.
 */
public final class ConnectContinuation extends J3.c_2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public ConnectContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.connect(null, null, false, false, this);
        // A suspension marker is passed through unchanged. Any other outcome is wrapped before it
        // is returned.
        if (outcome == I3.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new D3.o_2(outcome);
    }
}
