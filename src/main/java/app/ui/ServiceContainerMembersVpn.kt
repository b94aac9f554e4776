package app.ui

import app.billing.VpnProfile
import app.session.RequestSession
import app.ui3.ParallelItemsJob
import app.ui3.ResultCallback
import app.vpn.TimedRequestJob
import app.vpn.XrayVpnEngine
import app.vpn.measureConfigDelay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore

/** How many servers are pinged at a time. */
const val PING_PARALLELISM = 12

/**
 * Pings [profiles] (the group and server ping actions): each profile's config, built from the
 * settings as for a connect, is probed through the engine (the probe of ConfigTask kind 1) by a
 * [TimedRequestJob], [PING_PARALLELISM] at a time ([ParallelItemsJob]); each result goes to
 * [pingStore] and to [onResult] as it arrives, a delay in ms or null for a failure (also for a
 * profile whose config cannot be built).
 */
suspend fun ServiceContainer.pingProfiles(
    profiles: List<VpnProfile>,
    onResult: (VpnProfile, Long?) -> Unit = { _, _ -> },
) = coroutineScope {
    // The cast throws if the container's engine is not an XrayVpnEngine.
    val engine = vpnEngine as XrayVpnEngine
    // All settings are read once before probing, so every profile in one run is built from the
    // same settings even if they change mid-run.
    val routing = routingSettingsRepository.settings.first()
    val mux = dnsSettingsRepository.settings.first()
    val tunnel = vpnSettingsRepository.settings.first()
    val url = a.a_2.A(tunnel.pingTestUrl)
    // The semaphore caps concurrent probes at PING_PARALLELISM. The scope carries this call's job,
    // so cancelling the ping also cancels work started in it.
    val session = RequestSession(Semaphore(PING_PARALLELISM), CoroutineScope(coroutineContext + Dispatchers.IO))
    // Each result is stored before onResult sees it.
    val store: ResultCallback = { item, delayMs ->
        pingStore.store(item as VpnProfile, delayMs)
        onResult(item, delayMs)
    }
    // profiles is copied into a new list, so changes to the caller's list do not reach a running
    // ping.
    ParallelItemsJob(ArrayList(profiles), store) { item ->
        val config = runCatching {
            // runCatching turns any build failure for one profile into null without stopping the
            // others.
            configBuilder.build(item as VpnProfile, routing, mux, tunnel, false, emptyList(), emptyMap()).coreConfigJson
        }.getOrNull()
        // With no config, null is reported without running a probe.
        if (config == null) null else TimedRequestJob(session) { engine.measureConfigDelay(config, url) }.run()
    }(this)
}
