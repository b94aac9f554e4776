/*
 * One-argument suspend lambda that returns the current AnalyticsIdentity from the container's
 * holder; its body never suspends.
 */
package app.ui;

import app.billing.AnalyticsIdentity;

import app.config3.AnalyticsIdentityHolder;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;



import kotlin.Unit;

public final class AnalyticsIdentityReader extends SuspendLambda implements Function1<Object, Object> {
    public final ServiceContainer $holder;

    public AnalyticsIdentityReader(ServiceContainer holder, Continuation continuation) {
        super(1, continuation);
        this.$holder = holder;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new AnalyticsIdentityReader(this.$holder, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call builds a fresh instance bound to the caller's continuation and runs its body
        // at once.
        return ((AnalyticsIdentityReader) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Returns the state's value at the moment of the call, not a stream of later changes.
        return (AnalyticsIdentity) ((AnalyticsIdentityHolder) this.$holder.lazyAnalyticsIdentityHolder.getValue()).identityState.getValue();
    }
}
