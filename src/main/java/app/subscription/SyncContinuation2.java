package app.subscription;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation2 extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public String L$5;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public int label;
    public Object result;
    public final SubscriptionManager this$0;

    public SyncContinuation2(SubscriptionManager subscriptionManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = subscriptionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object addSubscriptionWithTitle = this.this$0.addSubscriptionWithTitle(null, null, null, this);
        return addSubscriptionWithTitle == CoroutineSingletons.COROUTINE_SUSPENDED ? addSubscriptionWithTitle : new Result(addSubscriptionWithTitle);
    }
}
