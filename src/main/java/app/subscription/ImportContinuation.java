package app.subscription;

import java.io.Serializable;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportContinuation extends ContinuationImpl {
    public Object L$0;
    public SubscriptionSource L$1;
    public SubscriptionPayload L$2;
    public String L$3;
    public String L$4;
    public int label;
    public Object result;
    public final SubscriptionManager this$0;

    public ImportContinuation(SubscriptionManager subscriptionManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = subscriptionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Serializable refreshSubscription = this.this$0.refreshSubscription(null, this);
        return refreshSubscription == CoroutineSingletons.COROUTINE_SUSPENDED ? refreshSubscription : new Result(refreshSubscription);
    }
}
