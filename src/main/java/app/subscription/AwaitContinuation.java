/*
 * Holds the paused state of PlansRepository.loadPlans, meaning its step label and resumed result,
 * and re-enters loadPlans when resumed.
 */
package app.subscription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PlansRepository this$0;

    public AwaitContinuation(PlansRepository plansRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = plansRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label tells loadPlans that this is a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPlans(this);
    }
}
