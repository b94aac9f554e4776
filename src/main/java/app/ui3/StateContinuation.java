package app.ui3;

/**
 * Resumes handleSubscriptionResult; setting the sign bit of label marks the call as a resumption
 * and not a fresh call.
 */
public final class StateContinuation extends J3.c_2 {

    public final MainViewModel owner;
    public Object result;
    public int label;

    public StateContinuation(MainViewModel mainViewModel, J3.c_2 continuation) {
        super(continuation);
        owner = mainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return MainViewModel.handleSubscriptionResult(owner, null, this);
    }
}
