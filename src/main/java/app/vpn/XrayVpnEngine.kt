/*
 * Runs a native proxy core behind an Android VPN tunnel and publishes the session as a state flow
 * that moves through Starting, Connected, Stopping, Disconnected and ErrorState. start, connect,
 * stopInternal, handleError and recover each take lifecycleMutex before they touch the shared
 * session fields (vpnService, currentConfig, core), and every start path calls teardownCore before
 * startCore. classifyFailure sorts failures: retryable ones go to scheduleReconnect, which calls
 * connect again after a growing delay, and terminal ones go to recover. recover either keeps a
 * kill-switch tunnel up while it retries, or tears the session down and stops the service. Once
 * the core runs, a once-per-second job publishes traffic counted from baselines taken at that
 * moment.
 */
package app.vpn

import android.content.Context
import android.net.TrafficStats
import android.os.Debug
import android.os.PowerManager
import android.util.Log
import app.assets.XrayAssets
import app.billing.CoroutineScopeHolder
import app.callback.NativeCallback
import app.config3.RuntimeVpnConfig
import app.status.StatusBuffer
import com.dorrevo.vpnclient.R
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libv2ray.CoreController
import libv2ray.Libv2ray
import org.json.JSONObject

internal class XrayVpnEngine(
    internal val appContext: Context
) : VpnEngine {
    /**
     * Coroutines launched here for stats and reconnects pass Dispatchers.IO, which overrides this
     * main dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val stateHolder = CoroutineScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.IO))
    internal val state = MutableStateFlow<EngineState>(Disconnected)
    internal val statsFlow = MutableStateFlow(ConnectionStats())
    internal val lifecycleMutex = Mutex()
    internal val powerManager = appContext.getSystemService(PowerManager::class.java)
    internal val statusBuffer = StatusBuffer()

    /**
     * Non-null only between a successful controller creation in startCore and the next
     * teardownCore or failed start.
     */
    @Volatile internal var core: CoreController? = null
    @Volatile internal var vpnService: VpnServiceHost? = null
    /**
     * Set to the current generation when a live core is torn down or fails to start, and to null
     * when there was no core.
     */
    @Volatile internal var stoppedGeneration: Long? = null
    /**
     * Increases by one for each new controller, and that value is handed to the controller's
     * NativeCallback.
     */
    @Volatile internal var generation: Long = 0L
    @Volatile internal var lastEvent: String? = null
    @Volatile internal var currentConfig: RuntimeVpnConfig? = null

    /**
     * Only recover sets this, when a kill-switch tunnel is kept up for a retry; start,
     * stopInternal, handleError and a successful startCore clear it.
     */
    @Volatile internal var restartPending = false
    @Volatile internal var closed = false
    /**
     * These four baselines hold device-wide TrafficStats totals captured when the core reached
     * running; teardownCore zeroes them.
     */
    private var txBaseBytes: Long = 0L
    private var rxBaseBytes: Long = 0L
    private var txBasePackets: Long = 0L
    private var rxBasePackets: Long = 0L

    @Volatile private var statsJob: Job? = null
    @Volatile internal var reconnectJob: Job? = null
    internal var reconnectAttempt: Int = 0
    @Volatile internal var healthProbeJob: Job? = null

    /**
     * Subtracts the baselines from the device totals. For example, a tx total of 5_000_000 bytes
     * against a base of 4_200_000 gives 800_000. Both the raw totals and the differences are
     * clamped at zero, so an unsupported counter (-1) or a counter reset yields 0 rather than a
     * negative figure.
     */
    fun trafficSnapshot(): TrafficSnapshot {
        val txBytes = TrafficStats.getTotalTxBytes().coerceAtLeast(0L)
        val rxBytes = TrafficStats.getTotalRxBytes().coerceAtLeast(0L)
        val txPackets = TrafficStats.getTotalTxPackets().coerceAtLeast(0L)
        val rxPackets = TrafficStats.getTotalRxPackets().coerceAtLeast(0L)

        return TrafficSnapshot(
            txBytes = (txBytes - txBaseBytes).coerceAtLeast(0L),
            rxBytes = (rxBytes - rxBaseBytes).coerceAtLeast(0L),
            txPackets = (txPackets - txBasePackets).coerceAtLeast(0L),
            rxPackets = (rxPackets - rxBasePackets).coerceAtLeast(0L)
        )
    }

    /**
     * Restarts the current session with a fresh attempt counter, cancelling any pending reconnect,
     * then dispatches on the kind of failure.
     */
    suspend fun restartSession() {
        val error = connect(null, null, resetReconnectAttempt = true, cancelReconnect = true)
            .exceptionOrNull() ?: return
        when (classifyFailure(error)) {
            // Under the lock, a retry is scheduled only while a session still exists; without one,
            // an error is shown unless the user is already stopping.
            FailureKind.RETRY -> lifecycleMutex.withLock {
                val service = vpnService
                val config = currentConfig
                if (service != null && config != null) {
                    scheduleReconnect(service, config)
                } else if (state.value !is Disconnected && state.value !is Stopping) {
                    setState(
                        ErrorState(
                            message = error.message
                                ?.takeIf(String::isNotBlank)
                                ?: appContext.getString(R.string.vpn_connect_failed)
                        )
                    )
                }
            }
            // GIVE_UP means no session remains, so there is nothing to retry or recover.
            FailureKind.GIVE_UP -> Unit
            FailureKind.TERMINAL_ERROR -> recover(error)
        }
    }

    /**
     * Restarts the core inside the existing session. Passing null for service or config skips the
     * identity check, which restartSession relies on.
     */
    suspend fun connect(
        service: VpnServiceHost?,
        config: RuntimeVpnConfig?,
        resetReconnectAttempt: Boolean,
        cancelReconnect: Boolean
    ): Result<Unit> = lifecycleMutex.withLock {
        val activeService = vpnService ?: return@withLock Result.failure(NoActiveSessionException())
        val activeConfig = currentConfig ?: return@withLock Result.failure(NoActiveSessionException())
        // A caller that names a session only reconnects while that session is still the current one.
        if (service != null && vpnService !== service || config != null && currentConfig !== config) {
            return@withLock Result.failure(NoActiveSessionException())
        }
        if (resetReconnectAttempt) {
            reconnectAttempt = 0
        }

        activeService.updateStatus(
            appContext.getString(R.string.vpn_status_reconnecting_to_profile, activeConfig.profileName)
        )
        // Keeps the tunnel and the service references, so the open tunnel fd can be reused below.
        teardownCore(
            releaseTunnel = false,
            clearServiceReference = false,
            cancelReconnect = cancelReconnect
        )
        // The fd is read under the service's tunnelLock; a negative fd is treated as no tunnel.
        val reusedFd = synchronized(activeService.tunnelLock) {
            activeService.tunnelInterface?.fd?.takeIf { it >= 0 }
        }
        // If no fd can be reused, a new tunnel is established, and an exception from that is
        // returned as this call's failure.
        val activeFd = reusedFd
            ?: runCatching { activeService.establishTunnel(activeConfig.tunnelSettings) }
                .getOrElse { return@withLock Result.failure(it) }
        logHealth(if (reusedFd != null) "tun-reused" else "tun-reestablished")

        val result = startCore(
            service = activeService,
            config = activeConfig,
            fd = activeFd,
            resetStats = false
        )
        // A failed start is followed by another teardown, which cancels the stats job and zeroes
        // the baselines while the tunnel stays open.
        if (result.exceptionOrNull() != null) {
            teardownCore(
                releaseTunnel = false,
                clearServiceReference = false,
                cancelReconnect = false
            )
        }
        result
    }

    /**
     * Writes one log line with memory, fd and thread figures. The mutable fields are read once up
     * front, so every value in the line comes from the same moment.
     */
    internal fun logHealth(event: String, details: String? = null) {
        val runtime = Runtime.getRuntime()
        val coreSnapshot = core
        val coreRunningSnapshot = coreSnapshot?.isRunning == true
        val generationSnapshot = generation
        val attemptSnapshot = reconnectAttempt
        val javaUsed = (runtime.totalMemory() - runtime.freeMemory()).coerceAtLeast(0L)
        val nativeHeap = Debug.getNativeHeapAllocatedSize().coerceAtLeast(0L)
        // Debug.getPss reports KiB, so multiplying by 1024 gives bytes for formatMegabytes.
        val pss = Debug.getPss().coerceAtLeast(0L) * 1024L
        // An unreadable /proc directory gives -1 instead of failing the log call.
        val fdCount = File("/proc/self/fd").list()?.size ?: -1
        val threadCount = runCatching {
            File("/proc/self/status").useLines { lines ->
                lines.firstOrNull { it.startsWith("Threads:") }
                    ?.substringAfter(':')
                    ?.trim()
                    ?.toIntOrNull()
                    ?: -1
            }
        }.getOrDefault(-1)
        // Any failure to fetch or parse the core's memory JSON leaves goStats null, and the go*
        // fields are then left out of the line.
        val goStats = runCatching {
            Libv2ray.memStatsJSON().let { raw ->
                val json = JSONObject(raw)
                CoreMemoryStats(
                    heapAllocBytes = json.optLong("heapAlloc").coerceAtLeast(0L),
                    sysBytes = json.optLong("sys").coerceAtLeast(0L),
                    goroutines = json.optLong("goroutines").coerceAtLeast(0L)
                )
            }
        }.getOrNull()
        // Line breaks become spaces and the text is cut to 160 characters, so the details always
        // fit on one log line.
        val detailText = details
            ?.replace(Regex("[\\r\\n]+"), " ")
            ?.take(160)

        Log.i(
            HEALTH_TAG,
            buildString {
                append("event=")
                append(event)
                append(" generation=")
                append(generationSnapshot)
                append(" running=")
                append(coreRunningSnapshot)
                append(" reconnectAttempt=")
                append(attemptSnapshot)
                append(" pssMiB=")
                append(formatMegabytes(pss))
                append(" nativeMiB=")
                append(formatMegabytes(nativeHeap))
                append(" javaMiB=")
                append(formatMegabytes(javaUsed))
                append(" fd=")
                append(fdCount)
                append(" threads=")
                append(threadCount)
                if (goStats != null) {
                    append(" goHeapMiB=")
                    append(formatMegabytes(goStats.heapAllocBytes))
                    append(" goSysMiB=")
                    append(formatMegabytes(goStats.sysBytes))
                    append(" goRoutines=")
                    append(goStats.goroutines)
                }
                if (!detailText.isNullOrBlank()) {
                    append(" details=")
                    append(detailText)
                }
            }
        )
    }

    /**
     * Schedules one delayed reconnect. All shown callers invoke it while holding lifecycleMutex.
     */
    internal fun scheduleReconnect(
        service: VpnServiceHost,
        config: RuntimeVpnConfig
    ) {
        if (closed) return
        // At most one reconnect is pending; a second request while the job is active is dropped.
        if (reconnectJob?.isActive == true) return
        logHealth("reconnect-scheduled")

        setState(
            Starting(
                profileId = config.profileId,
                profileName = config.profileName
            )
        )

        // The delay grows linearly: attempt 1 waits 1 s, attempt 2 waits 2 s, attempt 3 waits 3 s.
        // The counter returns to 0 after a successful start or a teardown that cancels reconnects.
        reconnectJob = scope.launch(Dispatchers.IO) {
            reconnectAttempt += 1
            delay(reconnectAttempt * 1_000L)
            // cancelReconnect is false because this job is itself reconnectJob, and connect's
            // teardown would otherwise cancel it.
            connect(service, config, resetReconnectAttempt = false, cancelReconnect = false).onFailure { error ->
                // A failed attempt is handled as in restartSession: another retry while the session
                // lasts, or recovery from a terminal failure.
                when (classifyFailure(error)) {
                    FailureKind.RETRY -> lifecycleMutex.withLock {
                        // A retry follows only while the same service and config objects are still
                        // current, so a stopped or replaced session is not revived.
                        if (vpnService === service && currentConfig === config) {
                            // The job running this code is still active, so without clearing the
                            // field the check in scheduleReconnect would reject the new schedule.
                            reconnectJob = null
                            scheduleReconnect(service, config)
                        }
                    }
                    FailureKind.GIVE_UP -> Unit
                    FailureKind.TERMINAL_ERROR -> recover(error)
                }
            }
        }
    }

    /**
     * Starts a new session. The old tunnel is released only when a different service takes over;
     * the same service keeps its tunnel.
     */
    suspend fun start(config: RuntimeVpnConfig, service: VpnServiceHost) {
        val stopService = lifecycleMutex.withLock {
            restartPending = false
            closed = false
            teardownCore(releaseTunnel = vpnService !== service)
            vpnService = service
            currentConfig = config

            // mapCatching turns a startCore failure into this result's exception, so tunnel and
            // core failures are handled the same way.
            val result = runCatching { service.establishTunnel(config.tunnelSettings) }
                .mapCatching { fd ->
                    startCore(service, config, fd, resetStats = true).getOrThrow()
                }
            // On success the block yields false, and the service keeps running.
            val error = result.exceptionOrNull() ?: return@withLock false
            val terminal = classifyFailure(error) == FailureKind.TERMINAL_ERROR
            // A non-terminal failure is retried while the session fields remain set, and the
            // service is not stopped.
            if (!terminal && vpnService != null && currentConfig != null) {
                scheduleReconnect(service, config)
                return@withLock false
            }

            // Terminal failure: full teardown, an error state, and true, so the service is stopped
            // after the lock is released.
            teardownCore(releaseTunnel = true, clearServiceReference = true)
            setState(
                ErrorState(
                    message = error.message
                        ?.takeIf(String::isNotBlank)
                        ?: appContext.getString(R.string.vpn_connect_failed)
                )
            )
            true
        }
        // stopVpn is called outside the lock.
        if (stopService) service.stopVpn()
    }

    /**
     * Called only with lifecycleMutex held, from start and connect. On failure it stops and drops
     * the core, but leaves the tunnel and the session fields for the caller to handle.
     */
    private suspend fun startCore(
        service: VpnServiceHost,
        config: RuntimeVpnConfig,
        fd: Int,
        resetStats: Boolean
    ): Result<Unit> {
        vpnService = service
        currentConfig = config
        setState(
            Starting(
                profileId = config.profileId,
                profileName = config.profileName
            )
        )
        // start resets the stats; connect keeps them, so connectedAtEpochMs survives reconnects.
        if (resetStats) statsFlow.value = ConnectionStats()

        val appService = service as VpnServiceHost
        appService.updateStatus(appContext.getString(R.string.vpn_status_establishing_tunnel_for_profile, config.profileName))
        logHealth("core-start-request")

        val result = runCatching {
            Libv2ray.setCoreMemoryLimitMB(
                config.tunnelSettings.coreMemoryLimitMb.takeIf { it > 0 } ?: 0
            )
            // An existing controller is reused; otherwise the assets are installed and a new
            // controller is created.
            val activeCore = core ?: run {
                XrayAssets.ensureInstalled(appContext)
                // The generation is raised before the callback is built, so the new controller's
                // callback carries the new value.
                generation += 1L
                val statusCallback = NativeCallback(
                    owner = this,
                    generation = generation
                )
                Libv2ray.newCoreController(statusCallback).also {
                    it.installNovaStatusBridge()
                    core = it
                }
            }

            activeCore.startLoop(config.coreConfigJson, fd)
            // waitForRunning polls for about 5 s, after which a core that is not running counts as
            // a failed start.
            if (!waitForRunning(activeCore)) {
                throw IllegalStateException(
                    appContext.getString(R.string.vpn_connect_failed)
                )
            }
        }

        // Baselines are taken only after the core runs, so the traffic figures start from this
        // point. An earlier connectedAtEpochMs is kept across reconnects.
        result.onSuccess {
            restartPending = false
            reconnectAttempt = 0
            txBaseBytes = TrafficStats.getTotalTxBytes().coerceAtLeast(0L)
            rxBaseBytes = TrafficStats.getTotalRxBytes().coerceAtLeast(0L)
            txBasePackets = TrafficStats.getTotalTxPackets().coerceAtLeast(0L)
            rxBasePackets = TrafficStats.getTotalRxPackets().coerceAtLeast(0L)
            val currentStats = statsFlow.value
            statsFlow.value = currentStats.copy(
                connectedAtEpochMs = currentStats.connectedAtEpochMs ?: System.currentTimeMillis()
            )
            setState(
                Connected(
                    profileId = config.profileId,
                    profileName = config.profileName
                )
            )
            appService.updateStatus(appContext.getString(R.string.vpn_status_connected_to_profile, config.profileName))
            startStatsJob()
            logHealth("core-started")
        }
        result.onFailure { throwable ->
            Log.e("XrayVpnEngine", "core start failed for " + config.profileName, throwable)
            logHealth("core-start-failed", throwable.javaClass.simpleName)
            cancelStatsJob()
            // Records the generation of the failed core before the core reference is dropped.
            stoppedGeneration = if (core != null) generation else null
            runCatching {
                val previousCore = core
                if (previousCore?.isRunning == true) previousCore.stopLoop()
            }
            core = null
            lastEvent = null
        }
        return result
    }

    /**
     * Stopping is set before teardown, so restartSession, handleError and recover treat the
     * session as a user stop and set no error.
     */
    suspend fun stopInternal() = lifecycleMutex.withLock {
        restartPending = false
        setState(Stopping)
        teardownCore(
            releaseTunnel = true,
            clearServiceReference = true
        )
        // The stats are cleared after teardown, and only then is Disconnected published.
        statsFlow.value = ConnectionStats()
        setState(Disconnected)
    }

    /**
     * Must run with lifecycleMutex held. The flags choose whether the tunnel is closed, whether
     * the session references are dropped, and whether a pending reconnect is cancelled.
     */
    private suspend fun teardownCore(
        releaseTunnel: Boolean,
        clearServiceReference: Boolean = true,
        cancelReconnect: Boolean = true
    ) {
        // Cancels the health probe and drops the buffered status line, so neither reaches the
        // torn-down session.
        healthProbeJob?.cancel()
        healthProbeJob = null
        synchronized(statusBuffer) {
            statusBuffer.pending = null
        }
        if (cancelReconnect) {
            val previousReconnect = reconnectJob
            reconnectJob = null
            // The reconnect job cannot wait for itself, so it is only cancelled when it is the caller.
            if (previousReconnect != null && previousReconnect != coroutineContext[Job]) {
                previousReconnect.cancelAndJoin()
            } else {
                previousReconnect?.cancel()
            }
            // The attempt counter restarts only when pending reconnects are cancelled, so the
            // backoff keeps growing across retries made by the reconnect job.
            reconnectAttempt = 0
        }

        // Captured before core is set to null below, so it reflects whether a core existed.
        stoppedGeneration = if (core != null) generation else null
        cancelStatsJob()

        val service = vpnService
        // A failure to stop the loop is swallowed, so teardown always reaches the resets that
        // follow.
        runCatching {
            val previousCore = core
            if (previousCore?.isRunning == true) previousCore.stopLoop()
        }

        core = null
        lastEvent = null
        // Zeroed baselines make trafficSnapshot report raw device totals until the next successful
        // start.
        txBaseBytes = 0L
        rxBaseBytes = 0L
        txBasePackets = 0L
        rxBasePackets = 0L

        // The tunnel is closed only when requested; a kill-switch retry and connect keep it open.
        if (releaseTunnel && service != null) {
            service.closeTunnel()
        }

        // Dropping these ends the session for connect and recover, which then give up or stop.
        if (clearServiceReference) {
            vpnService = null
            currentConfig = null
        }
    }

    internal fun cancelStatsJob() {
        statsJob?.cancel()
        statsJob = null
    }

    /**
     * Replaces any previous stats job. Every tick copies the stats as they stood at start and
     * overwrites only the byte counts and the connection time.
     */
    private fun startStatsJob() {
        cancelStatsJob()
        val connectedAt = statsFlow.value.connectedAtEpochMs ?: System.currentTimeMillis()
        val initialStats = statsFlow.value
        statsJob = scope.launch(Dispatchers.IO) {
            while (isActive) {
                val snapshot = trafficSnapshot()
                statsFlow.value = initialStats.copy(
                    uploadedBytes = snapshot.txBytes,
                    downloadedBytes = snapshot.rxBytes,
                    connectedAtEpochMs = connectedAt
                )
                // The figures refresh once per second until the job is cancelled by
                // cancelStatsJob.
                delay(1_000L)
            }
        }
    }

    internal fun setState(newState: EngineState) {
        state.value = newState
    }

    /**
     * Writes the same flow as setState.
     */
    override fun updateState(state: EngineState) {
        this.state.value = state
    }

    /**
     * For example, NoActiveSessionException gives GIVE_UP, TerminalVpnException gives
     * TERMINAL_ERROR, and any other throwable, such as an IOException, gives RETRY.
     */
    private fun classifyFailure(error: Throwable): FailureKind = when (error) {
        is NoActiveSessionException -> FailureKind.GIVE_UP
        is TerminalVpnException -> FailureKind.TERMINAL_ERROR
        else -> FailureKind.RETRY
    }

    /**
     * Ends the session completely and, after leaving the lock, stops the service that was active
     * before teardown.
     */
    private suspend fun handleError(error: Throwable?) {
        val service = lifecycleMutex.withLock {
            restartPending = false
            val previousService = vpnService
            teardownCore(releaseTunnel = true, clearServiceReference = true)
            statsFlow.value = ConnectionStats()
            // A user stop (Stopping or Disconnected) is not turned into an error.
            if (state.value !is Disconnected && state.value !is Stopping) {
                setState(
                    ErrorState(
                        message = error?.message
                            ?.takeIf(String::isNotBlank)
                            ?: appContext.getString(R.string.vpn_connect_failed)
                    )
                )
            }
            previousService
        }
        // stopVpn is called outside the lock, and only if a service was still set.
        service?.stopVpn()
    }

    /**
     * Handles terminal failures. Without the kill switch, or without a session, it falls through
     * to handleError; otherwise it tries to keep the tunnel up and retry.
     */
    internal suspend fun recover(error: Throwable) {
        val settings = currentConfig?.tunnelSettings
        // These fields are read without the lock, so they are checked again once the lock is held.
        if (vpnService == null || currentConfig == null || settings == null || !settings.killSwitchEnabled) {
            handleError(error)
            return
        }

        val serviceToStop = lifecycleMutex.withLock {
            // A user stop in progress wins, so nothing is stopped and no error is set.
            if (state.value is Disconnected || state.value is Stopping) {
                return@withLock null
            }
            val service = vpnService
            val config = currentConfig
            if (service == null || config == null) {
                restartPending = false
                teardownCore(releaseTunnel = true, clearServiceReference = true)
                statsFlow.value = ConnectionStats()
                setState(
                    ErrorState(
                        message = appContext.getString(R.string.vpn_connect_failed)
                    )
                )
                return@withLock service
            }

            // The core is torn down, but the service and config stay, so the tunnel can be
            // re-established for them.
            teardownCore(releaseTunnel = false, clearServiceReference = false)
            statsFlow.value = ConnectionStats()
            // With the kill switch on, a fresh tunnel keeps traffic blocked while the core is down.
            val recovered = runCatching { service.establishTunnel(config.tunnelSettings) }
            if (recovered.isSuccess) {
                service.updateStatus(appContext.getString(R.string.vpn_status_kill_switch_active_reconnecting))
                // The session stays up blocking traffic, marked for restart, instead of stopping
                // the service; a reconnect is scheduled.
                restartPending = true
                scheduleReconnect(service, config)
                setState(
                    ErrorState(
                        message = appContext.getString(R.string.vpn_status_kill_switch_active_reconnecting)
                    )
                )
                return@withLock null
            }

            // The tunnel could not be re-established, so the session is fully torn down and its
            // service is returned to be stopped.
            restartPending = false
            teardownCore(releaseTunnel = true, clearServiceReference = true)
            statsFlow.value = ConnectionStats()
            setState(
                ErrorState(
                    message = appContext.getString(R.string.vpn_connect_failed)
                )
            )
            service
        }
        serviceToStop?.stopVpn()
    }

    /**
     * Polls up to READY_ATTEMPTS times, READY_DELAY_MS apart (50 × 100 ms, about 5 s), then checks
     * one last time.
     */
    private suspend fun waitForRunning(controller: CoreController): Boolean {
        repeat(READY_ATTEMPTS) {
            if (controller.isRunning) return true
            delay(READY_DELAY_MS)
        }
        return controller.isRunning
    }

    companion object {
        val PROXY_OUTBOUND_TAGS: Set<String> = setOf("proxy", "auto-proxy-")

        private const val HEALTH_TAG = "XrayCoreHealth"
        private const val READY_ATTEMPTS = 50
        private const val READY_DELAY_MS = 100L

        /**
         * Returns 0 when the file is missing, unreadable or does not hold a whole number.
         */
        fun readLongFromFile(path: String): Long =
            runCatching { File(path).readText().trim().toLong() }.getOrDefault(0L)
    }
}
