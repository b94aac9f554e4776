package app.vpn;

import libv2ray.CoreController;

/**
 * This frame holds the controller and two integer counters used by waitForRunning across
 * suspension points.
 */
public final class MeasureContinuation extends J3.c_2 {
    public CoreController L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public MeasureContinuation(XrayVpnEngine xrayVpnEngine, J3.c_2 $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForRunning(null, this);
    }
}
