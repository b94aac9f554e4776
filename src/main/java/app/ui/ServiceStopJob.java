/*
 * Coroutine body that calls VpnContent.stop once per run, with the held activity in both argument
 * positions. invoke creates a new job bound to the given scope and continuation, runs its body
 * straight away and returns Unit, since nothing suspends.
 */
package app.ui;

import kotlin.jvm.functions.Function2;

import com.dorrevo.vpnclient.MainActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;



import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceStopJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;

    public ServiceStopJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServiceStopJob(this.$activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast here; the body doesn't use it.
        ServiceStopJob job = (ServiceStopJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        int zeroCode = MainActivity.ZERO_CODE;
        VpnContent.stop(this.$activity, this.$activity);
        return Unit.INSTANCE;
    }
}
