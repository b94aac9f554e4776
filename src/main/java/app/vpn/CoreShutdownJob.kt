package app.vpn

import app.engine.EngineSnapshot
import kotlinx.coroutines.sync.withLock

internal class CoreShutdownJob(
    private val manager: XrayVpnEngine,
    private val token: EngineSnapshot,
) {

    internal suspend fun run() {
        manager.lifecycleMutex.withLock {
            val snapGen = token.generation
            val currentGen = manager.generation
            val lastGen = manager.lastGeneration
            // An exit is expected only when the generation was marked as deliberately stopped; a
            // null lastGeneration means no stop was requested.
            val expectedExit = lastGen != null && lastGen == snapGen
            val state = when {
                // A newer core has started since this snapshot, so this exit must not touch the
                // current core or state.
                snapGen != currentGen -> AppContextHolder.STALE
                expectedExit -> AppContextHolder.EXPECTED
                else -> AppContextHolder.UNEXPECTED
            }
            when (state) {
                AppContextHolder.STALE -> {
                    manager.logHealth("core-shutdown-stale", null)
                    // Clears the stop marker only if it still refers to this stale generation,
                    // leaving a newer marker intact.
                    if (manager.lastGeneration == snapGen) {
                        manager.lastGeneration = null
                    }
                }
                AppContextHolder.EXPECTED -> {
                    manager.logHealth("core-shutdown-expected", null)
                    manager.cancelStatsJob()
                    manager.core = null
                    manager.lastEvent = null
                    manager.lastGeneration = null
                }
                AppContextHolder.UNEXPECTED -> {
                    manager.logHealth("core-shutdown-unexpected", null)
                    manager.cancelStatsJob()
                    manager.core = null
                    manager.lastEvent = null
                    manager.lastGeneration = null
                    val service = manager.vpnService
                    val config = manager.currentConfig
                    // Reconnect needs both the service and its config; without either, the engine
                    // is torn down to Stopped with zeroed stats instead.
                    if (service != null && config != null) {
                        manager.scheduleReconnect(service, config)
                    } else {
                        manager.statsFlow.value = TrafficStats()
                        manager.emitState(EngineState.Stopped)
                        val disposable = manager.vpnService
                        disposable?.shutdownService()
                        manager.vpnService = null
                        manager.currentConfig = null
                    }
                }
            }
        }
    }
}
