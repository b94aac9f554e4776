package app.vpn;

/**
 * This frame holds the single local of stopEngine across suspension points.
 */
public final class StopContinuation extends J3.c_2 {
    public l4.a_2 L$0;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public StopContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.stopEngine(this);
    }
}
