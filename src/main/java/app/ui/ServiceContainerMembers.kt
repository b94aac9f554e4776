package app.ui

import app.billing.AppSplitTunnelingSettings
import app.billing.AutoSyncSettings
import app.billing.MuxSettings
import app.billing.RoutingSettings
import app.billing.TunnelSettings
import app.config3.ConfigBuilder
import app.store.PreferencesStore
import app.subscription.AuthSessionStore
import app.subscription.AutoSyncSettingsStore
import app.subscription.CustomDomainsStore
import app.subscription.RoutingSettingsStore
import app.subscription.MobileApiRepository
import app.subscription.PlansRepository
import app.subscription.ProfileRepository
import app.subscription.SubscriptionManager
import app.update.UpdateManager
import app.vpn.PingStore
import app.vpn.VpnEngine

// The names by which the app's other parts reach the container's services (ServiceContainer's own
// field names are not the ones its callers use).

val ServiceContainer.vpnEngine: VpnEngine get() = getRoutingRules()
val ServiceContainer.engine: VpnEngine get() = getRoutingRules()
val ServiceContainer.profileRepository: ProfileRepository get() = getProfileRepo()
fun ServiceContainer.profileRepository(): ProfileRepository = getProfileRepo()
val ServiceContainer.subscriptionManager: SubscriptionManager get() = getStatusStore()
fun ServiceContainer.subscriptionManager(): SubscriptionManager = getStatusStore()
val ServiceContainer.subscriptionRepository: SubscriptionManager get() = getStatusStore()
fun ServiceContainer.expiredProfilesCleaner(): AutoSyncSettingsStore = getStatsProvider()
fun ServiceContainer.authSessionStore(): AuthSessionStore = getTunnelController()
val ServiceContainer.mobileApi: MobileApiRepository get() = getConnectionPolicy()
fun ServiceContainer.mobileApi(): MobileApiRepository = getConnectionPolicy()
val ServiceContainer.api: MobileApiRepository get() = getConnectionPolicy()
fun ServiceContainer.routingSettingsStore(): RoutingSettingsStore = getRoutingStore()
fun ServiceContainer.lineImporter(): CustomDomainsStore = getSubscriptionRepo()
val ServiceContainer.plansRepository: PlansRepository get() = historyStore.value as PlansRepository
val ServiceContainer.configBuilder: ConfigBuilder get() = widgetState.value as ConfigBuilder
val ServiceContainer.updateManager: UpdateManager get() = updateChecker.value as UpdateManager
val ServiceContainer.pingStore: PingStore get() = serverCatalog.value as PingStore

@Suppress("UNCHECKED_CAST")
val ServiceContainer.routingSettingsRepository: PreferencesStore<RoutingSettings>
    get() = getRoutingStore() as PreferencesStore<RoutingSettings>

/** The mux settings, which the config builder takes in the place AppVpnService calls its DNS settings. */
@Suppress("UNCHECKED_CAST")
val ServiceContainer.dnsSettingsRepository: PreferencesStore<MuxSettings>
    get() = connectionRepo.value as PreferencesStore<MuxSettings>

@Suppress("UNCHECKED_CAST")
val ServiceContainer.vpnSettingsRepository: PreferencesStore<TunnelSettings>
    get() = getSessionManager() as PreferencesStore<TunnelSettings>

@Suppress("UNCHECKED_CAST")
val ServiceContainer.splitTunnelRepository: PreferencesStore<AppSplitTunnelingSettings>
    get() = permissions.value as PreferencesStore<AppSplitTunnelingSettings>

@Suppress("UNCHECKED_CAST")
fun ServiceContainer.autoSyncPreferences(): PreferencesStore<AutoSyncSettings> =
    getStatsProvider() as PreferencesStore<AutoSyncSettings>

/** The appearance settings store, read lazily by the screens. */
val ServiceContainer.appearanceStore: Lazy<Any> get() = eventBus

/** AutoSyncWorker's name for stamping the last auto-sync run. */
suspend fun AutoSyncSettingsStore.cleanUp() = markAutoSyncRun()

/** AppVpnService's resolver of the server host (for the fallback servers' address cache). */
val ServiceContainer.hostResolver: HostResolver get() = HostResolver(appContext)
