/*
 * Merges the engine's state and traffic stats into snapshots and publishes each distinct one to
 * the relay. The collection runs until the coroutine is cancelled, since the combined state flows
 * never complete.
 */
package app.vpn.service

import app.status.StatusRelay
import app.vpn.XrayVpnEngine
import app.vpn.stats
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

internal suspend fun StatusRelay.collectStatusJob() {
    var lastSnapshot: VpnSnapshot? = null
    var published = false
    val engine = engine as XrayVpnEngine
    combine(engine.state.asStateFlow(), engine.stats.asStateFlow()) { state, stats ->
        VpnSnapshot(state, stats)
    }.collect { snapshot ->
        // Skips a snapshot equal to the one published last
        if (published && snapshot == lastSnapshot) return@collect
        // Recorded before publishing, so the next emission is compared against this snapshot.
        lastSnapshot = snapshot
        published = true
        publish(snapshot)
    }
}
