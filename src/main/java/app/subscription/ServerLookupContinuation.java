/*
 * Holds the paused state of MobileApiRepository.withValidToken: a saved Function2, an AuthSession,
 * the step label and the resumed result. It re-enters withValidToken when resumed.
 */
package app.subscription;

import app.billing.AuthSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ServerLookupContinuation extends ContinuationImpl {
    public Function2 L$0;
    public AuthSession L$1;
    public int label;
    public Object result;
    public final MobileApiRepository this$0;

    public ServerLookupContinuation(MobileApiRepository mobileApiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mobileApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so withValidToken reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.withValidToken(null, this);
    }
}
