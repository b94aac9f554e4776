/*
 * Sorts the exit of the core captured in a snapshot into three cases and updates the engine under
 * its lifecycle mutex. A generation that differs from the current one is stale. A match with
 * stoppedGeneration is an expected stop. Anything else is unexpected. Both expected and unexpected
 * exits clear the core, the last event and the stats job. An unexpected exit then reconnects if a
 * service and config remain, or otherwise resets the stats, emits Stopped and stops the service.
 */
package app.vpn

import app.engine.EngineSnapshot
import kotlinx.coroutines.sync.withLock

internal class CoreShutdownJob(
    private val engine: XrayVpnEngine,
    private val snapshot: EngineSnapshot,
) {

    internal suspend fun run() {
        engine.lifecycleMutex.withLock {
            val snapGen = snapshot.generation
            val currentGen = engine.generation
            val stoppedGen = engine.stoppedGeneration
            // An exit is expected only when the generation was marked as deliberately stopped; a
            // null stoppedGeneration means no stop was requested.
            val expectedExit = stoppedGen != null && stoppedGen == snapGen
            val kind = when {
                // Checked first, so an old core's exit cannot clear the current core. For example,
                // snapshot generation 3 with engine generation 4 gives STALE even when
                // stoppedGeneration is 3.
                snapGen != currentGen -> ShutdownKind.STALE
                expectedExit -> ShutdownKind.EXPECTED
                else -> ShutdownKind.UNEXPECTED
            }
            when (kind) {
                ShutdownKind.STALE -> {
                    engine.logHealth("core-shutdown-stale", null)
                    // Clears the stop marker only if it belongs to this old generation, so a
                    // marker set for a newer generation is kept.
                    if (engine.stoppedGeneration == snapGen) {
                        engine.stoppedGeneration = null
                    }
                }
                ShutdownKind.EXPECTED -> {
                    engine.logHealth("core-shutdown-expected", null)
                    engine.cancelStatsJob()
                    engine.core = null
                    engine.lastEvent = null
                    engine.stoppedGeneration = null
                }
                ShutdownKind.UNEXPECTED -> {
                    engine.logHealth("core-shutdown-unexpected", null)
                    engine.cancelStatsJob()
                    engine.core = null
                    engine.lastEvent = null
                    engine.stoppedGeneration = null
                    val service = engine.vpnService
                    val config = engine.currentConfig
                    if (service != null && config != null) {
                        engine.scheduleReconnect(service, config)
                    } else {
                        engine.statsFlow.value = TrafficStats()
                        engine.emitState(EngineState.Stopped)
                        val disposable = engine.vpnService
                        disposable?.stopVpn()
                        engine.vpnService = null
                        engine.currentConfig = null
                    }
                }
            }
        }
    }
}
