package app.ui;

import app.billing.AnalyticsIdentity;

import app.config3.AnalyticsIdentityHolder;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import helpers.CollectAsStateHelper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

/**
 * Single-argument coroutine body that returns the current value of the holder's nested query
 * state.
 */
public final class ConfigFlowCollector extends SuspendLambda implements Function1<Object, Object> {
    public final ServiceContainer $holder;

    public ConfigFlowCollector(ServiceContainer holder, Continuation continuation) {
        super(1, continuation);
        this.$holder = holder;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ConfigFlowCollector(this.$holder, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConfigFlowCollector) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CollectAsStateHelper.throwOnFailure(obj);
        // Reads both states at call time, so each invocation sees the latest values.
        return (AnalyticsIdentity) ((AnalyticsIdentityHolder) this.$holder.crashReporter.getValue()).identityState.getValue();
    }
}
