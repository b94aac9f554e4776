package app.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HealthProbeJob(
    private val generation: Long,
    private val manager: XrayVpnEngine,
) {

    internal suspend fun run() {
        try {
            // Gives the core time to start before probing.
            delay(3_500L)
            if (
                generation == manager.generation &&
                !manager.closed &&
                manager.state.value is EngineState.Connected
            ) {
                // Core and config are captured once so the later identity check can detect a
                // replaced core.
                val core = manager.core ?: return
                val config = manager.currentConfig ?: return
                manager.logHealth("health-probe-started", null)
                val probeOk = withContext(Dispatchers.IO) {
                    (ProbeDelayJob(config, core, null) as suspend CoroutineScope.() -> Boolean)(this)
                }
                if (probeOk) {
                    manager.logHealth("health-probe-succeeded", null)
                } else {
                    manager.logHealth("health-probe-failed", null)
                    // Rechecked under the lock because the probe ran without it and the engine may
                    // have moved on meanwhile.
                    manager.lifecycleMutex.withLock {
                        if (
                            generation == manager.generation &&
                            !manager.closed &&
                            manager.core === core
                        ) {
                            val service = manager.vpnService
                            val config = manager.currentConfig
                            if (service != null && config != null && manager.state.value is EngineState.Connected) {
                                manager.scheduleReconnect(service, config)
                            }
                        }
                    }
                }
            }
        } finally {
            // Always runs, including on cancellation or early return, so the generation's lock and
            // pending job are cleared.
            manager.lock.release(generation)
            manager.pendingJob = null
        }
    }
}
