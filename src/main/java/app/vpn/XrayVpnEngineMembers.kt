package app.vpn

import app.config3.RuntimeVpnConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import libv2ray.CoreController

// The members of XrayVpnEngine under the names the other files of the engine, the service and the
// UI call them by.

/** User stop: tears the core and the tunnel down and ends in [Disconnected]. */
internal suspend fun VpnEngine.stop() = (this as XrayVpnEngine).stopInternal()

/** Restarts the core of the current session, keeping its tunnel; failures retry or recover. */
internal suspend fun VpnEngine.restart() = (this as XrayVpnEngine).restartSession()

/**
 * Reconnects the current session (network switch): the back-off loop of [reconnect] with the
 * session's config and service. Nothing to do without a session.
 */
internal suspend fun VpnEngine.reconnect() {
    // Any other VpnEngine implementation throws ClassCastException here.
    val engine = this as XrayVpnEngine
    // This returns quietly when no service or no config is held, that is when there is no session.
    val service = engine.vpnService ?: return
    val config = engine.currentConfig ?: return
    engine.reconnect(config, service)
}

/**
 * Both names go straight to updateState and add nothing.
 */
internal fun XrayVpnEngine.emitState(state: EngineState) = updateState(state)

internal fun XrayVpnEngine.setState(state: EngineState) = updateState(state)

/** Stops [controller] if it is still the running core. */
internal suspend fun XrayVpnEngine.stopEngine(controller: CoreController?) {
    // A null controller stops whatever runs. A controller replaced since the caller captured it is
    // left alone, so a late callback cannot stop the newer core.
    if (controller == null || controller === core) stopInternal()
}

/** Restarts the core in place with [cfg] if [controller] is still the current one; true on success. */
internal suspend fun XrayVpnEngine.restartCore(cfg: RuntimeVpnConfig, controller: CoreController): Boolean {
    // Both checks compare identity. A newer core or a swapped config makes this a no-op that
    // returns false.
    if (controller !== core || cfg !== currentConfig) return false
    // The attempt count is kept and any pending reconnect is cancelled.
    return connect(vpnService, cfg, resetReconnectAttempt = false, cancelReconnect = true).isSuccess
}

internal val XrayVpnEngine.stats get() = statsFlow
internal val XrayVpnEngine.status get() = state
internal val XrayVpnEngine.config get() = currentConfig
internal val XrayVpnEngine.stopCoreMutex get() = lifecycleMutex
internal val XrayVpnEngine.coreController get() = core
internal val XrayVpnEngine.Companion.proxyTags get() = PROXY_OUTBOUND_TAGS
internal fun XrayVpnEngine.Companion.readCounter(path: String) = readLongFromFile(path)

/** One health probe per core generation. */
internal class ProbeLock {
    // This holds the generations being probed now. An entry exists from tryAcquire until release.
    private val held = HashSet<Long>()

    // add returns false for a generation already held, so a second probe of it is refused until it
    // is released.
    fun tryAcquire(generation: Long): Boolean = synchronized(held) { held.add(generation) }

    fun release(generation: Long) {
        // Releasing a generation that is not held does nothing.
        synchronized(held) { held.remove(generation) }
    }
}

/**
 * Weak keys drop the lock with its engine. getOrPut under the map's monitor gives each engine
 * exactly one ProbeLock.
 */
private val probeLocks = java.util.WeakHashMap<XrayVpnEngine, ProbeLock>()

internal val XrayVpnEngine.probeLock: ProbeLock
    get() = synchronized(probeLocks) { probeLocks.getOrPut(this) { ProbeLock() } }

/** Where the engine's native callbacks run their jobs. */
internal val engineCallbackScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * Jobs outlive their caller. SupervisorJob keeps one failed job from cancelling the others in the
 * scope.
 */
internal fun XrayVpnEngine.launchCallbackJob(block: suspend CoroutineScope.() -> Unit) =
    engineCallbackScope.launch(block = block)

/** [XrayVpnEngine.recover] for a failure that may carry no exception. */
internal suspend fun XrayVpnEngine.recover(error: Throwable?) =
    recover(error ?: IllegalStateException(appContext.getString(com.dorrevo.vpnclient.R.string.vpn_connect_failed)))

/** [XrayVpnEngine.connect] under the parameter names of the reconnect loop. */
internal suspend fun XrayVpnEngine.connect(
    service: VpnServiceHost?,
    config: RuntimeVpnConfig?,
    allowFallback: Boolean,
    sourceSubscriptionUrl: Boolean,
): Result<Unit> = connect(service, config, resetReconnectAttempt = allowFallback, cancelReconnect = sourceSubscriptionUrl)
