/*
 * Coroutine body that runs AppStartup.initialize for the application. create stores the scope in
 * $receiver for invokeSuspend. invoke builds a fresh job, runs it straight through and returns
 * Unit whatever the body returns.
 */
package app.ui;

import kotlin.jvm.functions.Function2;

import com.dorrevo.vpnclient.VpnClientApplication;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;



import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import startup.AppStartup;

public final class AppInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; holds the CoroutineScope that was passed to invoke.
     */
    public Object $receiver;
    public final VpnClientApplication application;

    public AppInitJob(VpnClientApplication vpnClientApplication, Continuation continuation) {
        super(2, continuation);
        this.application = vpnClientApplication;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AppInitJob $result2 = new AppInitJob(this.application, continuation);
        $result2.$receiver = obj;
        return $result2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppInitJob job = (AppInitJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so its result is dropped and Unit is returned
        // directly.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine was resumed with a failure, before startup is attempted.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.$receiver;
        VpnClientApplication application = this.application;
        try {
            AppStartup.initialize(application);
        } catch (Throwable error) {
            // A failed startup is kept as a failure result and otherwise ignored
            kotlin.ResultKt.createFailure(error);
        }
        return Unit.INSTANCE;
    }
}
