package app.vpn;

/**
 * This frame stores the two flags of tearDown across suspension points.
 */
public final class ReconnectContinuation extends J3.c_2 {
    public boolean Z$0;
    public boolean Z$1;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public ReconnectContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this call as a resumption, so the false arguments are
        // replaced by the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.tearDown(false, false, false, this);
    }
}
