/*
 * Holds switchProfile's suspended locals and resume label for a MainViewModel, so the method can
 * pick up where it stopped.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for ProfileViewModel.switchProfile. */
public final class RetryContinuation extends ContinuationImpl {
    public final MainViewModel owner;
    public String key;
    public boolean forceRefresh;
    public boolean isLoading;
    public Object result;
    public int label;

    public RetryContinuation(MainViewModel grammarAccessor, ContinuationImpl initializer) {
        super(initializer);
        owner = grammarAccessor;
    }

    @Override
    public final Object invokeSuspend(Object paramObject) {
        result = paramObject;
        // Setting the top bit of label before re-entering switchProfile with this object marks the
        // call as a resumption rather than a fresh start.
        label |= Integer.MIN_VALUE;
        return owner.switchProfile(null, null, false, false, this);
    }
}
