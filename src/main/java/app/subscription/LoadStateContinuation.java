package app.subscription;

import app.config.AuthSessionRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AuthSessionRepository this$0;

    public LoadStateContinuation(AuthSessionRepository authSessionRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = authSessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
