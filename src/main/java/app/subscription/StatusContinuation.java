/*
 * Holds the paused state of MobileApiRepository.fetchPlans: one saved object, the step label and
 * the resumed result. It re-enters fetchPlans when resumed.
 */
package app.subscription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public Object result;
    public final MobileApiRepository this$0;

    public StatusContinuation(MobileApiRepository mobileApiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mobileApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so fetchPlans reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchPlans(this);
    }
}
