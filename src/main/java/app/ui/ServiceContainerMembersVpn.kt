package app.ui

import app.billing.VpnProfile
import app.session.RequestSession
import app.vpn.TimedRequestJob
import app.vpn.XrayVpnEngine
import app.vpn.measureConfigDelay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore

/** How many servers are pinged at a time. */
const val PING_PARALLELISM = 12

/**
 * Pings [profiles] (the group and server ping actions): each profile's config, built from the
 * settings as for a connect, is probed through the engine (the probe of ConfigTask kind 1) by a
 * [TimedRequestJob], [PING_PARALLELISM] at a time; each result goes to [pingStore] as it arrives,
 * a delay in ms or null for a failure (also for a profile whose config cannot be built).
 */
suspend fun ServiceContainer.pingProfiles(profiles: List<VpnProfile>) = coroutineScope {
    val engine = vpnEngine as XrayVpnEngine
    val routing = routingSettingsRepository.settings.first()
    val mux = dnsSettingsRepository.settings.first()
    val tunnel = vpnSettingsRepository.settings.first()
    val url = a.a_2.A(tunnel.pingTestUrl)
    val session = RequestSession(Semaphore(PING_PARALLELISM), CoroutineScope(coroutineContext + Dispatchers.IO))
    profiles.map { profile ->
        async {
            val config = runCatching {
                configBuilder.build(profile, routing, mux, tunnel, false, emptyList(), emptyMap()).coreConfigJson
            }.getOrNull()
            val delayMs = if (config == null) null else TimedRequestJob(session) { engine.measureConfigDelay(config, url) }.run()
            pingStore.store(profile, delayMs)
        }
    }.awaitAll()
    Unit
}
