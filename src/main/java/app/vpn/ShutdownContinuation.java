package app.vpn;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * This frame holds the pending throwable and the lock object used by restartSession across suspension
 * points.
 */
public final class ShutdownContinuation extends ContinuationImpl {
    public Throwable L$0;
    public Mutex L$1;
    public Object result;
    public int label;
    public final /* synthetic */ XrayVpnEngine this$0;

    public ShutdownContinuation(XrayVpnEngine xrayVpnEngine, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = xrayVpnEngine;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restartSession(this);
    }
}
