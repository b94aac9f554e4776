package com.dorrevo.vpnclient.vpn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.config3.RuntimeVpnConfig
import app.subscription.ServerProfile
import app.ui.ServiceContainer
import app.vpn.TrafficStats
import app.vpn.XrayVpnEngine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import libv2ray.CoreController
import model.SplitTunnelSettings
import model.toSplitTunnelSettings
import java.util.WeakHashMap
import app.ui.splitTunnelRepository as appSplitTunnelingStore

// What AppVpnService calls by names its collaborators do not have (same package, so no imports
// in the service are needed), and the companion functions the UI starts it with.

const val ACTION_CONNECT = "com.dorrevo.vpnclient.CONNECT"
/**
 * The service matches these values on incoming intents, so the starters below must send exactly
 * the same ones.
 */
const val ACTION_DISCONNECT = "com.dorrevo.vpnclient.DISCONNECT"
const val EXTRA_PROFILE_ID = "extra_profile_id"

/** Starts the service in the foreground and connects [profileId]. */
fun AppVpnService.Companion.start(context: Context, profileId: String) {
    val intent = Intent(context, AppVpnService::class.java)
        .setAction(ACTION_CONNECT)
        .putExtra(EXTRA_PROFILE_ID, profileId)
    // This is a foreground start, so the service must call startForeground within the system's
    // time limit or it is stopped.
    ContextCompat.startForegroundService(context, intent)
}

/** Asks the service to disconnect and stop. */
fun AppVpnService.Companion.stop(context: Context) {
    val intent = Intent(context, AppVpnService::class.java).setAction(ACTION_DISCONNECT)
    try {
        context.startService(intent)
    } catch (e: IllegalStateException) {
        // From the background (API 26+) only a foreground start is allowed; DISCONNECT shows the
        // notification before it stops.
        ContextCompat.startForegroundService(context, intent)
    }
}

/** The split-tunnelling settings as the service reads them ([SplitTunnelSettings]). */
class SplitTunnelSource(private val source: Flow<app.billing.AppSplitTunnelingSettings>) {
    /**
     * The mapping runs on every collection. Each read of settings gives a new mapped flow.
     */
    val settings: Flow<SplitTunnelSettings> get() = source.map { it.toSplitTunnelSettings() }
}

/**
 * Each read builds a new SplitTunnelSource over the same stored flow.
 */
internal val ServiceContainer.splitTunnelRepository: SplitTunnelSource
    get() = SplitTunnelSource(appSplitTunnelingStore.settings)

/** getSystemService may give null; then there is no channel to create. */
internal fun NotificationManager?.createNotificationChannel(channel: NotificationChannel) {
    this?.createNotificationChannel(channel)
}

// Engine fields as disconnectEngine's manual reset refers to them (used when a regular stop failed).

private class EngineExtras {
    @Volatile var lastSessionStartedAt: Long? = null
    @Volatile var lastError: String? = null
}

/**
 * Weak keys drop the extras with their engine. getOrPut under the monitor gives each engine one
 * EngineExtras.
 */
private val engineExtras = WeakHashMap<XrayVpnEngine, EngineExtras>()

private val XrayVpnEngine.extras: EngineExtras
    get() = synchronized(engineExtras) { engineExtras.getOrPut(this) { EngineExtras() } }

/** The running core, read and cleared under this handle's monitor. */
class TunnelHandle internal constructor(private val engine: XrayVpnEngine) {
    /**
     * The handle keeps no copy. Every read and write goes to engine.core, so current, session and
     * coreController always agree.
     */
    var current: CoreController?
        get() = engine.core
        set(value) {
            engine.core = value
        }
}

private val tunnelHandles = WeakHashMap<XrayVpnEngine, TunnelHandle>()

/**
 * There is one handle per engine, so every caller that locks it uses the same monitor.
 */
internal val XrayVpnEngine.tunnelHandle: TunnelHandle
    get() = synchronized(tunnelHandles) { tunnelHandles.getOrPut(this) { TunnelHandle(this) } }

/**
 * This is the engine's closed flag under another name, so setting one sets the other.
 */
internal var XrayVpnEngine.stopRequested: Boolean
    get() = closed
    set(value) {
        closed = value
    }

/** The traffic job is the engine's own; clearing it cancels it. */
internal var XrayVpnEngine.trafficJob: Job?
    get() = null
    set(value) {
        // Only null has an effect: it cancels the engine's stats job. Any other job is ignored,
        // and reads always give null.
        if (value == null) cancelStatsJob()
    }

internal var XrayVpnEngine.healthJob: Job?
    get() = healthProbeJob
    set(value) {
        // This replaces the engine's reference without cancelling the job it held.
        healthProbeJob = value
    }

internal var XrayVpnEngine.reconnectAttempts: Int
    get() = reconnectAttempt
    set(value) {
        reconnectAttempt = value
    }

/** A restart (kill switch) or reconnect is pending. */
internal var XrayVpnEngine.reconnecting: Boolean
    get() = restartPending
    set(value) {
        // This is the engine's restartPending flag; the two are always the same value.
        restartPending = value
    }

internal var XrayVpnEngine.session: CoreController?
    get() = core
    set(value) {
        core = value
    }

/**
 * This stays null until the stats record a connect time.
 */
internal val XrayVpnEngine.sessionStartedAt: Long? get() = statsFlow.value.connectedAt

/**
 * The value lives in the extras map, not on the engine, so it is lost when the engine is
 * collected.
 */
internal var XrayVpnEngine.lastSessionStartedAt: Long?
    get() = extras.lastSessionStartedAt
    set(value) {
        extras.lastSessionStartedAt = value
    }

internal var XrayVpnEngine.activeConfig: RuntimeVpnConfig?
    get() = currentConfig
    set(value) {
        currentConfig = value
    }

internal var XrayVpnEngine.activeProfile: String?
    get() = currentConfig?.profileId
    set(value) {
        // A non-null id is ignored. Only null has an effect, and it clears the whole config, not
        // just the profile.
        if (value == null) currentConfig = null
    }

internal var XrayVpnEngine.lastError: String?
    get() = extras.lastError
    set(value) {
        extras.lastError = value
    }

/**
 * This is the engine's own flow, so values set here are what stats observers see.
 */
internal val XrayVpnEngine.traffic: MutableStateFlow<TrafficStats> get() = statsFlow

/** The profile's server host. */
internal val ServerProfile.address: String get() = serverAddress
