package app.vpn;

import app.billing.TunnelSettings;
import app.config3.RuntimeVpnConfig;

import java.util.List;

import libv2ray.CoreController;

/**
 * This job checks reachability once through the running core, using the configured ping URL.
 */
public final class ProbeDelayJob extends J3.i implements S3.e_2 {
    public Object scope;
    public final RuntimeVpnConfig config;
    public final CoreController controller;

    public ProbeDelayJob(RuntimeVpnConfig runtimeVpnConfig, CoreController coreController, H3.d_2 continuation) {
        super(2, continuation);
        this.config = runtimeVpnConfig;
        this.controller = coreController;
    }

    @Override
    public final H3.d_2 create(Object obj, H3.d_2 continuation) {
        ProbeDelayJob probeDelayJob = new ProbeDelayJob(this.config, this.controller, continuation);
        // The scope passed at creation is kept so that invokeSuspend can read it.
        probeDelayJob.scope = obj;
        return probeDelayJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProbeDelayJob) create((d4.B_2) obj, (H3.d_2) obj2)).invokeSuspend(D3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I3.a_2 coroutineSingletons = I3.a_2.COROUTINE_SUSPENDED;
        E4.d_2.M(obj);
        d4.B_2 coroutineScope = (d4.B_2) this.scope;
        // Touching the settings class makes sure it is initialized before use.
        List list = TunnelSettings.utlsFingerprintOptions;
        String url = a.a_2.A(this.config.tunnelSettings.pingTestUrl);
        CoreController coreController = this.controller;
        Object reachable;
        try {
            // Any non-negative delay counts as reachable. A negative delay counts as unreachable.
            reachable = coreController.measureDelay(url) >= 0L;
        } catch (Throwable th) {
            reachable = E4.d_2.h(th);
        }
        // An exception from the measurement becomes false rather than propagating, so callers only
        // ever see a boolean.
        return reachable instanceof D3.n_2 ? Boolean.FALSE : reachable;
    }
}
