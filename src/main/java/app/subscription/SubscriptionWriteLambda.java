/*
 * Edits preferences to store a subscription id and URL under the keys of a SubscriptionKeys
 * instance. The two values captured at construction are copied into each instance that create
 * makes.
 */
package app.subscription;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SubscriptionWriteLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final String $subscriptionId;
    public final String $subscriptionUrl;
    public final SubscriptionKeys this$0;

    public SubscriptionWriteLambda(SubscriptionKeys subscriptionKeys, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = subscriptionKeys;
        this.$subscriptionId = str;
        this.$subscriptionUrl = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$subscriptionId;
        String str2 = this.$subscriptionUrl;
        SubscriptionWriteLambda subscriptionWriteLambda = new SubscriptionWriteLambda(this.this$0, str, str2, continuation);
        subscriptionWriteLambda.L$0 = obj;
        return subscriptionWriteLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SubscriptionWriteLambda subscriptionWriteLambda = (SubscriptionWriteLambda) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it inline and returns Unit.
        subscriptionWriteLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // Both keys are set on every run in the same edit. Any earlier id and URL are overwritten
        // together, so the pair stays matched.
        preferences.set(this.this$0.subscriptionIdKey, this.$subscriptionId);
        preferences.set(this.this$0.subscriptionUrlKey, this.$subscriptionUrl);
        return Unit.INSTANCE;
    }
}
