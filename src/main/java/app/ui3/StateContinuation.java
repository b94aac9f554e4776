/*
 * Continuation that stores the resume value in result, sets the sign bit of label while keeping
 * its lower bits, and re-enters the owner's handleSubscriptionResult with null and itself.
 */
package app.ui3;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final MainViewModel owner;
    public Object result;
    public int label;

    public StateContinuation(MainViewModel mainViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        owner = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.handleSubscriptionResult$vpnclient(null, this);
    }
}
