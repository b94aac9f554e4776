package app.vpn;

/**
 * This frame holds the locals of handleError, including the pending throwable, across suspension
 * points.
 */
public final class CloseContinuation extends J3.c_2 {
    public Throwable L$0;
    public l4.a_2 L$1;
    public VpnSession L$2;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public CloseContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this call as a resumption, so the null argument is not used.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleError(null, this);
    }
}
