package app.vpn;

/**
 * This frame holds the locals of restart across suspension points.
 */
public final class HandlerContinuation extends J3.c_2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Throwable L$3;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public HandlerContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit tells restart that this is a resumption of an existing frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restart(null, null, this);
    }
}
