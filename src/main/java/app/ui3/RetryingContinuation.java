package app.ui3;

import app.config.ConfigLoader;
import app.continuation.ContinuationBase;
import kotlin.coroutines.Continuation;

/**
 * Continuation that resumes ConfigLoader.load after a suspension.
 */
public final class RetryingContinuation extends ContinuationBase {
    public Object result;
    public final ConfigLoader loader;
    public int label;

    public RetryingContinuation(final ConfigLoader loader, final Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // Setting the sign bit marks the label so load knows to resume from this continuation
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
