/*
 * Waits 3.5 seconds, probes the connection on the IO dispatcher and schedules a reconnect if the
 * probe fails. It checks the generation, the closed flag and the Connected state before probing
 * and again before reconnecting, so a job from an older connection does nothing. The finally block
 * releases the probe lock for its generation and clears healthProbeJob, including on cancellation.
 */
package app.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HealthProbeJob(
    private val generation: Long,
    private val engine: XrayVpnEngine,
) {

    internal suspend fun run() {
        try {
            delay(3_500L)
            if (
                generation == engine.generation &&
                !engine.closed &&
                engine.state.value is EngineState.Connected
            ) {
                // These returns still reach the finally block, so the lock is released even when
                // the core or config was cleared during the delay.
                val core = engine.core ?: return
                val config = engine.currentConfig ?: return
                engine.logHealth("health-probe-started", null)
                val probeOk = withContext(Dispatchers.IO) {
                    (ProbeDelayJob(config, core, null) as suspend CoroutineScope.() -> Boolean)(this)
                }
                if (probeOk) {
                    engine.logHealth("health-probe-succeeded", null)
                } else {
                    engine.logHealth("health-probe-failed", null)
                    // Rechecks under the mutex because the engine may have reconnected or closed
                    // while the probe ran, and the identity check confirms that the probed core is
                    // still the active one.
                    engine.lifecycleMutex.withLock {
                        if (
                            generation == engine.generation &&
                            !engine.closed &&
                            engine.core === core
                        ) {
                            val service = engine.vpnService
                            val config = engine.currentConfig
                            if (service != null && config != null && engine.state.value is EngineState.Connected) {
                                engine.scheduleReconnect(service, config)
                            }
                        }
                    }
                }
            }
        } finally {
            engine.probeLock.release(generation)
            engine.healthProbeJob = null
        }
    }
}
