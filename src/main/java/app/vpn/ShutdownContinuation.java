package app.vpn;

/**
 * This frame holds the pending throwable and the lock object used by startEngine across suspension
 * points.
 */
public final class ShutdownContinuation extends J3.c_2 {
    public Throwable L$0;
    public l4.c_2 L$1;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public ShutdownContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startEngine(this);
    }
}
