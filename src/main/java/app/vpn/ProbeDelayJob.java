/*
 * A coroutine body that checks whether the tunnel reaches the configured ping test URL. It returns
 * TRUE when the controller's delay measurement is zero or more, and FALSE when it is negative or
 * when the call throws. create copies the config and controller into a fresh instance. invoke
 * builds that instance and runs it at once. invokeSuspend has no suspension points, so it finishes
 * within that one call.
 */
package app.vpn;

import app.billing.TunnelSettings;
import app.config3.RuntimeVpnConfig;

import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import libv2ray.CoreController;

public final class ProbeDelayJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final RuntimeVpnConfig config;
    public final CoreController controller;

    public ProbeDelayJob(RuntimeVpnConfig runtimeVpnConfig, CoreController coreController, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.config = runtimeVpnConfig;
        this.controller = coreController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProbeDelayJob probeDelayJob = new ProbeDelayJob(this.config, this.controller, continuation);
        // The receiver scope goes onto the new instance because invokeSuspend reads it from there.
        probeDelayJob.scope = obj;
        return probeDelayJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProbeDelayJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If resumed with a failure, this rethrows it before any probing starts.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Touching the settings class makes sure it is initialized before use.
        List list = TunnelSettings.utlsFingerprintOptions;
        // The configured URL first goes through a.a_2.A before it is measured.
        String url = a.a_2.A(this.config.tunnelSettings.pingTestUrl);
        CoreController coreController = this.controller;
        Object reachable;
        try {
            // Example: a measured delay of 120 gives true, and -1 gives false.
            reachable = coreController.measureDelay(url) >= 0L;
        } catch (Throwable th) {
            reachable = kotlin.ResultKt.createFailure(th);
        }
        // A thrown exception is reported as FALSE (unreachable) rather than propagated to the
        // caller.
        return reachable instanceof Result.Failure ? Boolean.FALSE : reachable;
    }
}
