/*
 * Holds the paused state of MobileApiRepository.refreshSession: a boolean, two objects, the step
 * label and the result. It re-enters refreshSession when resumed.
 */
package app.subscription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public Object result;
    public final MobileApiRepository this$0;

    public ToggleContinuation(MobileApiRepository mobileApiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mobileApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resume, so refreshSession reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshSession(false, null, this);
    }
}
