/*
 * Runs the VPN as an Android foreground service: it turns start intents into connect, disconnect,
 * restart and status actions, builds the tun interface for the engine, and follows the default
 * network. A connect request runs connectProfile on an IO coroutine under the mutex. That method
 * loads the profile and settings, builds an engine config and starts XrayVpnEngine with this
 * service as its VpnServiceHost, through which establishTunnel, closeTunnel and
 * waitForConnectivity are offered. The settings connectProfile stores in vpnConfig are read back
 * by establishTunnel. underlyingNetworkFlow is written by registerNetworkCallback and
 * updateUnderlyingNetwork, and read for IPv6, private DNS and tunnel binding. onCreate must run
 * before onBind or onStartCommand, because both use the lateinit stores and statusBridge it sets
 * up.
 */
package com.dorrevo.vpnclient.vpn

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.AppContainer
import app.StatusRequestHandler
import app.subscription.cacheAddresses
import app.subscription.profilesInSubscription
import app.ui.configBuilder
import app.ui.dnsSettingsRepository
import app.ui.hostResolver
import app.ui.pingStore
import app.ui.profileRepository
import app.ui.routingSettingsRepository
import app.ui.vpnEngine
import app.ui.vpnSettingsRepository
import app.vpn.reconnect
import app.vpn.restart
import app.vpn.stop
import com.dorrevo.vpnclient.R
import com.dorrevo.vpnclient.VpnClientApplication
import connection.ConnectOutcome
import connection.LastConnectedProfileStore
import connection.QuickConnectProfileStore
import kotlinx.coroutines.Job
import app.vpn.TrafficStats
import app.vpn.VpnServiceHost
import app.vpn.XrayVpnEngine
import app.vpn.VpnPermissionException
import engine.VpnState
import java.net.Inet6Address
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import libv2ray.Libv2ray
import model.AppRules
import model.SplitTunnelMode
import model.SplitTunnelSettings
import model.VpnSettings
import model.copy
import model.ipv6
import model.reducedMtu
import model.subscriptionFallback
import network.NetworkChangeCallback
import app.vpn.resolveConnectOutcome
import status.VpnStatusBridge
import util.isValidHost

class AppVpnService : VpnService(), VpnServiceHost {
    /**
     * The live tun descriptor owned by the service; it is swapped in establishTunnel and closed in
     * closeTunnel, both under lock, so this code keeps at most one open.
     */
    internal var tunnelFd: ParcelFileDescriptor? = null
    /**
     * Last non-null network seen; updateUnderlyingNetwork compares against it to detect a real
     * change, and a null update leaves it in place.
     */
    private var activeNetwork: Network? = null
    private var networkCallback: NetworkChangeCallback? = null
    /**
     * IPv6 result of the last establishTunnel, null before the first tunnel and after onDestroy,
     * hence the == true checks.
     */
    private var ipv6Enabled: Boolean? = null
    /**
     * Set when registering the default network callback threw; the next ACTION_CONNECT tries to
     * register again.
     */
    private var callbackFailed = false
    var sessionHolder: Job? = null
    private lateinit var statusBridge: VpnStatusBridge
    private lateinit var lastConnectedProfileStore: LastConnectedProfileStore
    private lateinit var quickConnectProfileStore: QuickConnectProfileStore
    /**
     * Runs on the main thread with a SupervisorJob, so one failing child does not cancel the
     * others; connect and disconnect work is moved to Dispatchers.IO, and onDestroy cancels
     * everything.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Serializes connectProfile and disconnectProfile so a disconnect waits for an in-flight
     * connect; a kotlinx Mutex is not reentrant, so neither may call the other while holding it.
     */
    internal val mutex = Mutex()
    /**
     * Monitor for every read-modify-write of tunnelFd.
     */
    internal val lock = Any()

    /**
     * Written by connectProfile on an IO thread and read by establishTunnel; it holds default
     * split-tunnel settings until the first connect.
     */
    @Volatile
    private var vpnConfig = SplitTunnelSettings()
    /**
     * Null means no usable network is known; waitForConnectivity suspends on this flow until it
     * turns non-null.
     */
    internal val underlyingNetworkFlow = MutableStateFlow<Network?>(null)

    /**
     * Casts the application, so the service only works inside VpnClientApplication.
     */
    fun getAppComponent(): AppContainer {
        return (application as VpnClientApplication).container
    }

    /**
     * Any exception inside the runCatching block, including a missing profile or a Failed outcome,
     * ends in onFailure: that stops the engine, closes the tunnel, publishes an Error state and
     * stops the service. A Cancelled outcome leaves the state and the service as they are.
     */
    internal suspend fun connectProfile(profileId: String) {
        mutex.withLock {
            val routingEngine = this.getAppComponent().vpnEngine as XrayVpnEngine
            val currentStatus = routingEngine.state.value
            // Example: if the engine is Connected to profile "a", a request for "a" only refreshes
            // the notification, while a request for "b" falls through and starts the engine with
            // b's config.
            if (currentStatus is VpnState.Connected && currentStatus.profileId == profileId) {
                this.showForegroundNotification(this.getString(R.string.notification_connected_to, currentStatus.profileName))
                return@withLock
            }
            val container = this.getAppComponent()
            runCatching {
                val profile = container.profileRepository.findProfile(profileId)
                if (profile == null) {
                    // Drops the saved id so a later system start through SERVICE_INTERFACE does
                    // not retry a deleted profile.
                    this.lastConnectedProfileStore.prefs.edit().remove("last_connected_profile_id").apply()
                    val errorMsg = this.getString(R.string.error_profile_not_found)
                    throw IllegalStateException(errorMsg)
                }
                val routingSettings = container.routingSettingsRepository.settings.first()
                val dnsSettings = container.dnsSettingsRepository.settings.first()
                val vpnSettings = container.vpnSettingsRepository.settings.first()
                // Fallback profiles are only gathered when the setting is on and the profile has a
                // non-blank subscription id; an id of "  " gives an empty list.
                val subscriptionProfiles = if (vpnSettings.subscriptionFallback) {
                    profile.subscriptionId?.takeUnless { it.isBlank() }
                        ?.let { container.profileRepository.profilesInSubscription(it) }
                        ?: emptyList()
                } else {
                    emptyList()
                }
                // Must be stored before the engine starts, because establishTunnel builds its app
                // rules from vpnConfig.
                this.vpnConfig = container.splitTunnelRepository.settings.first()
                val configBuilder = container.configBuilder
                // May be empty; fetchPingResults never throws for a bad or unresolvable address.
                val pingResults = this.fetchPingResults(profile.address)
                val hasIpv6 = hasIpv6Address()
                // IPv6 DNS is only kept when the underlying network has a global IPv6 address.
                val effectiveSettings = if (vpnSettings.ipv6 && !hasIpv6) vpnSettings.copy(ipv6 = false) else vpnSettings
                // Requires API 28 or higher; it is true only when the underlying network, or else
                // the active one, reports a non-blank private DNS server name, and any missing
                // piece gives false.
                val privateDnsActive = android.os.Build.VERSION.SDK_INT >= 28 && run {
                    val cm = getSystemService(ConnectivityManager::class.java) ?: return@run false
                    val network = underlyingNetworkFlow.value ?: cm.activeNetwork ?: return@run false
                    val dnsServerName = cm.getLinkProperties(network)?.privateDnsServerName ?: return@run false
                    !dnsServerName.isBlank()
                }
                val config = configBuilder.build(
                    profile,
                    routingSettings,
                    dnsSettings,
                    effectiveSettings,
                    privateDnsActive,
                    subscriptionProfiles,
                    pingResults
                )
                (container.vpnEngine as XrayVpnEngine).start(config, this@AppVpnService)
                // The state is read right after start returns and mapped to an outcome for this
                // profile id.
                val engineState = (container.vpnEngine as XrayVpnEngine).state.value
                when (val outcome = resolveConnectOutcome(engineState, profile.id)) {
                    // Only a Connected outcome saves the id, both as the last connected profile
                    // and as the quick-connect choice.
                    ConnectOutcome.Connected -> {
                        this.lastConnectedProfileStore.prefs.edit()
                            .putString("last_connected_profile_id", profile.id).apply()
                        this.quickConnectProfileStore.save(profile.id)
                    }
                    ConnectOutcome.Cancelled -> Unit
                    is ConnectOutcome.Failed -> throw IllegalStateException(
                        outcome.message?.takeUnless { it.isBlank() } ?: this.getString(R.string.error_connect_failed)
                    )
                }
            }.onFailure { error ->
                val xrayController = container.vpnEngine as XrayVpnEngine
                // A failing stop is ignored so the tunnel is still closed and the error state
                // still set.
                runCatching { xrayController.stop() }
                this.closeTunnel()
                // A blank or null message falls back to the generic connect-failed string.
                val message = error.message?.takeUnless { it.isBlank() } ?: this.getString(R.string.error_connect_failed)
                xrayController.setState(VpnState.Error(message))
                this.shutdownService()
            }
        }
    }

    /**
     * Waits for any running connect, stops the engine, forgets the last profile so a system start
     * will not reconnect, and stops the service.
     */
    private suspend fun disconnectProfile() {
        mutex.withLock {
            (this.getAppComponent().vpnEngine as XrayVpnEngine).stop()
            this.lastConnectedProfileStore.prefs.edit().remove("last_connected_profile_id").apply()
            this.shutdownService()
        }
    }

    /**
     * Returns at once when a network is already known; otherwise it waits up to 8000 ms, and a
     * timeout yields null and so false.
     */
    override suspend fun waitForConnectivity(): Boolean {
        return withTimeoutOrNull(8000L) { underlyingNetworkFlow.first { it != null } } != null
    }

    /**
     * Close errors are swallowed, and tunnelFd is nulled, so repeated calls are harmless.
     */
    override fun closeTunnel() {
        synchronized(lock) {
            runCatching { tunnelFd?.close() }
            tunnelFd = null
        }
    }

    /**
     * Throws VpnPermissionException while VpnService.prepare still returns a consent intent. The
     * MTU is 1420 when reducedMtu is set and 1500 otherwise. The raw int fd goes to the engine
     * while the ParcelFileDescriptor stays owned by tunnelFd.
     */
    override fun establishTunnel(settings: VpnSettings): Int {
        val prepareIntent = VpnService.prepare(this)
        if (prepareIntent != null) {
            throw VpnPermissionException(this.getString(R.string.error_vpn_permission))
        }
        val builder = Builder()
            .setSession(this.getString(R.string.vpn_session_name))
            .setMtu(if (settings.reducedMtu) 1420 else 1500)
            .addAddress("172.19.0.1", 30)
            .addRoute("0.0.0.0", 0)
            .addDnsServer("1.1.1.1")
            .addDnsServer("8.8.8.8")
        // Checked again on every establish, so a move between IPv6 and IPv4-only networks changes
        // the IPv6 address and route of the next tunnel.
        ipv6Enabled = hasIpv6Address()
        if (ipv6Enabled == true) {
            builder.addAddress("fdfe:dcba:9876::1", 126).addRoute("::", 0)
        }
        // With no known network, the builder's default underlying network is kept.
        val network = underlyingNetworkFlow.value
        if (network != null) {
            builder.setUnderlyingNetworks(arrayOf(network))
        }
        // IPv6 DNS servers need both the user setting and a global IPv6 address on the underlying
        // network.
        if (settings.ipv6 && ipv6Enabled == true) {
            builder.addDnsServer("2606:4700:4700::1111").addDnsServer("2001:4860:4860::8888")
        }
        // setMetered exists from API 29 on.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            builder.setMetered(false)
        }
        val routeConfig = vpnConfig
        // Packages with a launcher activity; if the query throws the set is empty, and then no
        // selected app passes the filter.
        val launcherApps = runCatching {
            val intent = Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER")
            packageManager.queryIntentActivities(intent, 0)
                .mapNotNull { it.activityInfo?.applicationInfo?.packageName }
                .toSet()
        }.getOrDefault(emptySet())
        val ownPackage = packageName
        // Only launchable apps other than this one can be routed selectively.
        val selectedApps = routeConfig.packages.asSequence()
            .filter { it != ownPackage }
            .filter { it in launcherApps }
            .filterNot { it.isBlank() }
            .toList()
        // Example: BYPASS_SELECTED with packages [own, x launchable, y not launchable] gives
        // selectedApps [x] and disallowedApps [x, own]; ONLY_SELECTED with nothing valid leaves
        // both lists empty, so only this app is excluded and all others use the tunnel.
        val appRules = when (routeConfig.mode) {
            SplitTunnelMode.ALL_APPS -> AppRules()
            SplitTunnelMode.BYPASS_SELECTED -> AppRules(disallowedApps = (selectedApps + ownPackage).distinct())
            SplitTunnelMode.ONLY_SELECTED -> AppRules(allowedApps = selectedApps)
        }
        // Without any rule the app itself is kept out of the tunnel.
        val appsToExclude = if (appRules.allowedApps.isEmpty() && appRules.disallowedApps.isEmpty()) {
            listOf(packageName)
        } else {
            appRules.disallowedApps
        }
        // appsToExclude is empty whenever allowedApps is not, so the builder never gets both
        // allowed and disallowed apps, which VpnService.Builder rejects.
        for (app in appRules.allowedApps) {
            try {
                // A package uninstalled since it was chosen is skipped rather than failing the
                // tunnel.
                builder.addAllowedApplication(app)
            } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            }
        }
        for (app in appsToExclude) {
            try {
                builder.addDisallowedApplication(app)
            } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            }
        }
        // establish returns null when the app is not prepared for VPN, which becomes an error
        // here.
        val fd = builder.establish() ?: throw IllegalStateException(this.getString(R.string.error_vpn_interface))
        // The new descriptor is installed before the old one is closed, so tunnelFd never refers
        // to a closed descriptor while a new tunnel exists.
        synchronized(lock) {
            val oldFd = tunnelFd
            tunnelFd = fd
            runCatching { oldFd?.close() }
        }
        // isNetworkChange is false, so this only reapplies the underlying network and never
        // triggers a reconnect.
        updateUnderlyingNetwork(underlyingNetworkFlow.value, isNetworkChange = false)
        return fd.fd
    }

    /**
     * Uses the tracked underlying network, or else the system's active network, and returns true
     * on the first global IPv6 link address.
     */
    private fun hasIpv6Address(): Boolean {
        val cm = getSystemService(android.net.ConnectivityManager::class.java) ?: return false
        val network = underlyingNetworkFlow.value ?: cm.activeNetwork ?: return false
        val props = cm.getLinkProperties(network) ?: return false
        for (linkAddress in props.linkAddresses) {
            if (isGlobalIpv6Address(linkAddress.address)) {
                return true
            }
        }
        return false
    }

    /**
     * Does nothing when a callback is already registered. It seeds underlyingNetworkFlow with
     * findBestNetwork before registering, so the flow holds a value even before the first
     * callback.
     */
    private fun registerNetworkCallback() {
        val cm = getSystemService(android.net.ConnectivityManager::class.java) ?: return
        if (networkCallback != null) return
        val best = findBestNetwork(cm, activeNetwork = cm.activeNetwork)
        underlyingNetworkFlow.value = best
        activeNetwork = underlyingNetworkFlow.value
        val callback = NetworkChangeCallback(this, cm)
        try {
            // Callbacks arrive on the main looper, the same thread as the service scope.
            cm.registerDefaultNetworkCallback(callback, Handler(Looper.getMainLooper()))
            callbackFailed = false
            networkCallback = callback
        } catch (t: Throwable) {
            networkCallback = null
            callbackFailed = true
            Log.e("AppVpnService", "registerDefaultNetworkCallback failed — network change monitoring disabled, will retry on next CONNECT", t)
        }
    }

    /**
     * Trims the address and returns an empty map for an invalid host. Resolution has a 4000 ms
     * limit, and a timeout or error gives an empty list and skips caching. Results are then read
     * from the ping store at the current time whether or not resolution worked, and any store
     * error gives an empty map.
     */
    private suspend fun fetchPingResults(address: String): Map<String, Long> {
        val host = address.trim()
        if (!isValidHost(host)) return emptyMap()
        val pingStore = this.getAppComponent().pingStore
        val resolved = runCatching {
            withTimeoutOrNull(4000L) { this@AppVpnService.getAppComponent().hostResolver.resolve(host) } ?: emptyList()
        }.getOrDefault(emptyList())
        if (resolved.isNotEmpty()) {
            runCatching { pingStore.cacheAddresses(host, resolved) }
        }
        return runCatching {
            pingStore.latestResults(listOf(host), Clock.System.now().toEpochMilliseconds())
        }.getOrDefault(emptyMap())
    }

    /**
     * Tries the given active network first, then the tracked underlying one, then each network the
     * system lists, in that order; returns null if none is usable.
     */
    fun findBestNetwork(cm: android.net.ConnectivityManager, activeNetwork: Network?): Network? {
        if (isUsableNetwork(cm, activeNetwork)) {
            return activeNetwork
        }
        val underlying = underlyingNetworkFlow.value
        if (isUsableNetwork(cm, underlying)) {
            return underlying
        }
        val allNetworks = cm.allNetworks
        for (network in allNetworks) {
            if (isUsableNetwork(cm, network)) {
                return network
            }
        }
        return null
    }

    /**
     * Posts an ongoing notification on the "vpn-service" channel with reconnect and disconnect
     * actions that start this service again. On API 34 and higher it runs as a special-use
     * foreground service. It returns false instead of throwing when startForeground fails, and
     * callers then stop the service.
     */
    internal fun showForegroundNotification(text: String): Boolean {
        val builder = NotificationCompat.Builder(this, "vpn-service")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(this.getString(R.string.notification_title))
            .setContentText(text)
            .setOngoing(true)
        val restartIntent = Intent(this, AppVpnService::class.java)
        restartIntent.action = "com.dorrevo.vpnclient.RESTART"
        builder.addAction(
            0,
            this.getString(R.string.notification_action_reconnect),
            PendingIntent.getService(this, 12, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        val disconnectIntent = Intent(this, AppVpnService::class.java)
        disconnectIntent.action = ACTION_DISCONNECT
        builder.addAction(
            0,
            this.getString(R.string.notification_action_disconnect),
            PendingIntent.getService(this, 11, disconnectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        val notification = builder.build()
        val startFlags = if (android.os.Build.VERSION.SDK_INT >= 34) ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE else 0
        return try {
            ServiceCompat.startForeground(this, 11, notification, startFlags)
            true
        } catch (e: Exception) {
            // A refused start from the background on API 31 and higher is only logged on its own;
            // both paths return false.
            if (android.os.Build.VERSION.SDK_INT >= 31 && e is ForegroundServiceStartNotAllowedException) {
                Log.e("AppVpnService", "startForeground denied from background (FGS not allowed) — stopping silently", e)
            } else {
                Log.e("AppVpnService", "startForeground failed", e)
            }
            false
        }
    }

    /**
     * Called from onDestroy and onRevoke on the main thread. runBlocking holds that thread until
     * stop finishes on IO. getOrNull yields null only when stop throws, and then the engine's
     * fields are reset by hand.
     */
    private fun disconnectEngine() {
        val routingEngine = this.getAppComponent().vpnEngine as XrayVpnEngine
        if (routingEngine.state.value is VpnState.Disconnected) return
        val stopped = runBlocking(Dispatchers.IO) { runCatching { routingEngine.stop() }.getOrNull() }
        if (stopped == null) {
            // A regular stop failed, so the engine is reset by hand.
            this.closeTunnel()
            routingEngine.stopRequested = true
            routingEngine.trafficJob?.cancel()
            routingEngine.trafficJob = null
            // The handle is cleared while holding its own monitor.
            synchronized(routingEngine.tunnelHandle) {
                routingEngine.tunnelHandle.current = null
            }
            routingEngine.healthJob?.cancel()
            routingEngine.healthJob = null
            routingEngine.reconnectJob?.cancel()
            routingEngine.reconnectJob = null
            routingEngine.reconnectAttempts = 0
            routingEngine.reconnecting = false
            // Keeps the start time of a live session before the session is dropped; with no
            // session it becomes null.
            routingEngine.lastSessionStartedAt = if (routingEngine.session != null) routingEngine.sessionStartedAt else null
            routingEngine.session = null
            routingEngine.activeConfig = null
            routingEngine.activeProfile = null
            routingEngine.lastError = null
            routingEngine.traffic.value = TrafficStats()
            routingEngine.setState(VpnState.Disconnected)
        }
    }

    /**
     * Closes the tunnel, removes the notification and asks the system to stop the service; the
     * engine itself is left to onDestroy.
     */
    internal fun shutdownService() {
        closeTunnel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    companion object {
        /**
         * Only an Inet6Address can pass. It also rejects addresses whose first byte masked with
         * 0xFE equals 0xFC: a first byte of 0xFD gives 0xFC and is rejected, while 0x20 stays 0x20
         * and is accepted.
         */
        private fun isGlobalIpv6Address(address: InetAddress): Boolean {
            if (address !is Inet6Address) return false
            return !address.isLoopbackAddress &&
                !address.isLinkLocalAddress &&
                !address.isSiteLocalAddress &&
                !address.isAnyLocalAddress &&
                !address.isMulticastAddress &&
                (address.address[0].toInt() and 0xFE) != 0xFC
        }

        /**
         * A null network or missing capabilities count as unusable.
         */
        private fun isUsableNetwork(cm: android.net.ConnectivityManager, network: Network?): Boolean {
            if (network == null) return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            // Only a validated non-VPN network with internet access is usable; this keeps the
            // tunnel from choosing itself.
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        }
    }

    /**
     * Only the status action gets the bridge's messenger; every other bind, including the system's
     * VPN bind, goes to VpnService.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return if (intent?.action == "com.dorrevo.vpnclient.BIND_VPN_STATUS") {
            statusBridge.messenger.binder
        } else {
            super.onBind(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The channel id must match the one used by showForegroundNotification; creating an
        // existing channel again does no harm.
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel("vpn-service", this.getString(R.string.notification_channel_vpn), NotificationManager.IMPORTANCE_LOW)
        )
        lastConnectedProfileStore = LastConnectedProfileStore(this)
        quickConnectProfileStore = QuickConnectProfileStore(this)
        registerNetworkCallback()
        val routingEngine = this.getAppComponent().vpnEngine
        val bridge = VpnStatusBridge()
        bridge.engine = routingEngine
        bridge.context = applicationContext
        bridge.clients = LinkedHashSet<Messenger>()
        bridge.messenger = Messenger(StatusRequestHandler(bridge))
        // Observes engine state on the main scope until onDestroy cancels it.
        scope.launch { bridge.observeEngineState() }
        statusBridge = bridge
    }

    override fun onDestroy() {
        // The engine is stopped before the tunnel is closed; closeTunnel is harmless if
        // disconnectEngine already closed it.
        disconnectEngine()
        closeTunnel()
        // Network state is reset only when a callback was registered; with no ConnectivityManager
        // the block is skipped.
        networkCallback?.let { callback ->
            val cm = getSystemService(android.net.ConnectivityManager::class.java) ?: return@let
            runCatching { cm.unregisterNetworkCallback(callback) }
            networkCallback = null
            underlyingNetworkFlow.value = null
            activeNetwork = null
            ipv6Enabled = null
        }
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Called by the system when VPN permission is taken away; the engine is stopped, and the
     * service itself stops through the base class.
     */
    override fun onRevoke() {
        disconnectEngine()
        super.onRevoke()
    }

    /**
     * Each branch returns START_NOT_STICKY except a connect with a valid profile id, which uses
     * START_REDELIVER_INTENT.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CONNECT -> {
                // If the foreground start was refused the service stops at once and returns
                // START_NOT_STICKY, so it is not recreated.
                if (!showForegroundNotification(this.getString(R.string.notification_connecting))) {
                    stopSelf(startId)
                    return START_NOT_STICKY
                }
                // Retries network monitoring that failed at onCreate or on an earlier connect.
                if (callbackFailed) registerNetworkCallback()
                val profileId = intent?.getStringExtra(EXTRA_PROFILE_ID)
                return if (profileId != null && profileId.isNotBlank()) {
                    scope.launch(Dispatchers.IO) { connectProfile(profileId) }
                    // A killed service is restarted with the same profile id.
                    START_REDELIVER_INTENT
                } else {
                    val routingEngine = this.getAppComponent().vpnEngine as XrayVpnEngine
                    routingEngine.setState(VpnState.Error(this.getString(R.string.error_no_profile_selected)))
                    shutdownService()
                    START_NOT_STICKY
                }
            }
            ACTION_DISCONNECT -> {
                // Whether the foreground start succeeds is ignored here, since disconnectProfile
                // stops the service anyway.
                showForegroundNotification(this.getString(R.string.notification_connecting))
                scope.launch(Dispatchers.IO) { disconnectProfile() }
                return START_NOT_STICKY
            }
            "com.dorrevo.vpnclient.RESTART" -> {
                if (!showForegroundNotification(this.getString(R.string.notification_connecting))) {
                    stopSelf(startId)
                    return START_NOT_STICKY
                }
                // Sent by the notification's reconnect action.
                scope.launch(Dispatchers.IO) { getAppComponent().vpnEngine.restart() }
                return START_NOT_STICKY
            }
            "com.dorrevo.vpnclient.SYNC_STATUS" -> {
                // Sends the current status to bound clients; stopSelf(startId) only stops the
                // service if no newer start request has arrived and the engine is idle.
                val routingEngine = this.getAppComponent().vpnEngine as XrayVpnEngine
                val currentStatus = routingEngine.state.value
                statusBridge.broadcast(statusBridge.currentStatus())
                if (currentStatus !is VpnState.Connecting && currentStatus !is VpnState.Connected && currentStatus !is VpnState.Reconnecting && !routingEngine.reconnecting) {
                    stopSelf(startId)
                }
                return START_NOT_STICKY
            }
            // The system starts the service with this action, for example for always-on VPN; it
            // reconnects the last connected profile or stops when none is saved.
            android.net.VpnService.SERVICE_INTERFACE -> {
                if (!showForegroundNotification(this.getString(R.string.notification_connecting))) {
                    stopSelf(startId)
                    return START_NOT_STICKY
                }
                val lastProfileId = lastConnectedProfileStore.prefs.getString("last_connected_profile_id", null)
                return if (lastProfileId != null && lastProfileId.isNotBlank()) {
                    scope.launch(Dispatchers.IO) { connectProfile(lastProfileId) }
                    START_NOT_STICKY
                } else {
                    shutdownService()
                    START_NOT_STICKY
                }
            }
            else -> {
                // Covers a null intent and unknown actions: the service stays only while the
                // engine is connecting, connected or reconnecting.
                val routingEngine = this.getAppComponent().vpnEngine as XrayVpnEngine
                val currentStatus = routingEngine.state.value
                if (currentStatus !is VpnState.Connecting && currentStatus !is VpnState.Connected && currentStatus !is VpnState.Reconnecting && !routingEngine.reconnecting) {
                    stopSelf(startId)
                }
                return START_NOT_STICKY
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // At TRIM_MEMORY_RUNNING_LOW and above the core library is asked to return memory to the
        // system.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            runCatching { Libv2ray.forceFreeOSMemory() }
        }
    }

    /**
     * A null network clears the flow but keeps activeNetwork. A reconnect runs only for a real
     * change while connected or reconnecting. Example: A then null then A gives old A and new A,
     * so there is no reconnect; A then null then B reconnects.
     */
    fun updateUnderlyingNetwork(newNetwork: Network?, isNetworkChange: Boolean) {
        val oldNetwork = activeNetwork
        underlyingNetworkFlow.value = newNetwork
        if (newNetwork != null) {
            activeNetwork = newNetwork
        }
        runCatching {
            // null hands the choice back to the system default; failures, such as calls before the
            // service is set up, are ignored.
            setUnderlyingNetworks(if (newNetwork != null) arrayOf(newNetwork) else null)
        }
        val routingEngine = this.getAppComponent().vpnEngine as XrayVpnEngine
        val currentStatus = routingEngine.state.value
        val isKeepalive = routingEngine.reconnecting
        if (isNetworkChange && newNetwork != null && oldNetwork != newNetwork) {
            if (currentStatus is VpnState.Connected || isKeepalive) {
                scope.launch { getAppComponent().vpnEngine.reconnect() }
            }
        }
    }
}
