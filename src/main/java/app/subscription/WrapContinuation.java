package app.subscription;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WrapContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SubscriptionManager this$0;

    public WrapContinuation(SubscriptionManager subscriptionManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = subscriptionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Serializable refreshAll = this.this$0.refreshAll(this);
        return refreshAll == CoroutineSingletons.COROUTINE_SUSPENDED ? refreshAll : new Result(refreshAll);
    }
}
