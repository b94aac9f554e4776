/*
 * Exposes the container's services under the names its callers use. Each name delegates to a
 * ServiceContainer getter or reads one of its lazies. Reading a lazy forces it on first use and
 * casts its value to the expected type; the preference stores are cast from their raw getters to
 * typed PreferencesStore views. Several names lead to the same service. hostResolver builds a new
 * HostResolver on every read, and appearanceStore hands back the lazy itself without forcing it.
 */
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

val ServiceContainer.vpnEngine: VpnEngine get() = getVpnEngine()
/**
 * engine and vpnEngine are the same getVpnEngine() call under two names.
 */
val ServiceContainer.engine: VpnEngine get() = getVpnEngine()
/**
 * The property and the function form both call getProfileRepo() and can be used interchangeably.
 */
val ServiceContainer.profileRepository: ProfileRepository get() = getProfileRepo()
fun ServiceContainer.profileRepository(): ProfileRepository = getProfileRepo()
val ServiceContainer.subscriptionManager: SubscriptionManager get() = getSubscriptionManager()
fun ServiceContainer.subscriptionManager(): SubscriptionManager = getSubscriptionManager()
/**
 * subscriptionRepository returns the SubscriptionManager, not a separate repository.
 */
val ServiceContainer.subscriptionRepository: SubscriptionManager get() = getSubscriptionManager()
/**
 * expiredProfilesCleaner() returns the auto-sync settings store; its cleanUp below only stamps the
 * last auto-sync run.
 */
fun ServiceContainer.expiredProfilesCleaner(): AutoSyncSettingsStore = getAutoSyncSettingsStore()
fun ServiceContainer.authSessionStore(): AuthSessionStore = getAuthSessionStore()
/**
 * mobileApi, api, mobileApi() and the Vm file's payment and repository names all come from
 * getConnectionPolicy(), typed here as MobileApiRepository.
 */
val ServiceContainer.mobileApi: MobileApiRepository get() = getConnectionPolicy()
fun ServiceContainer.mobileApi(): MobileApiRepository = getConnectionPolicy()
val ServiceContainer.api: MobileApiRepository get() = getConnectionPolicy()
fun ServiceContainer.routingSettingsStore(): RoutingSettingsStore = getRoutingSettingsStore()
/**
 * lineImporter() is the custom domains store; RoutingSettingsRepository.saveAddress writes the
 * typed domains through it.
 */
fun ServiceContainer.lineImporter(): CustomDomainsStore = getLineImporter()
/**
 * Reading value forces the lazy on first use. The cast throws ClassCastException if the lazy holds
 * a different type.
 */
val ServiceContainer.plansRepository: PlansRepository get() = lazyPlansRepository.value as PlansRepository
val ServiceContainer.configBuilder: ConfigBuilder get() = lazyConfigBuilder.value as ConfigBuilder
val ServiceContainer.updateManager: UpdateManager get() = lazyUpdateManager.value as UpdateManager
val ServiceContainer.pingStore: PingStore get() = lazyPingStore.value as PingStore

/**
 * Only PreferencesStore is checked at runtime because the type argument is erased, so a mismatched
 * settings type shows up only where a value is read.
 */
@Suppress("UNCHECKED_CAST")
val ServiceContainer.routingSettingsRepository: PreferencesStore<RoutingSettings>
    get() = getRoutingSettingsStore() as PreferencesStore<RoutingSettings>

/** The mux settings, which the config builder takes in the place AppVpnService calls its DNS settings. */
@Suppress("UNCHECKED_CAST")
val ServiceContainer.dnsSettingsRepository: PreferencesStore<MuxSettings>
    get() = lazyMuxSettingsStore.value as PreferencesStore<MuxSettings>

/**
 * The tunnel settings come from a getter, while the mux and split-tunnel stores above and below
 * come from lazies.
 */
@Suppress("UNCHECKED_CAST")
val ServiceContainer.vpnSettingsRepository: PreferencesStore<TunnelSettings>
    get() = getTunnelSettingsStore() as PreferencesStore<TunnelSettings>

@Suppress("UNCHECKED_CAST")
val ServiceContainer.splitTunnelRepository: PreferencesStore<AppSplitTunnelingSettings>
    get() = lazySplitTunnelSettingsStore.value as PreferencesStore<AppSplitTunnelingSettings>

/**
 * This is the same object expiredProfilesCleaner() returns, viewed as a typed preferences store.
 */
@Suppress("UNCHECKED_CAST")
fun ServiceContainer.autoSyncPreferences(): PreferencesStore<AutoSyncSettings> =
    getAutoSyncSettingsStore() as PreferencesStore<AutoSyncSettings>

/** The appearance settings store, read lazily by the screens. */
val ServiceContainer.appearanceStore: Lazy<Any> get() = lazyAppearanceSettingsStore

/** AutoSyncWorker's name for stamping the last auto-sync run. */
suspend fun AutoSyncSettingsStore.cleanUp() = markAutoSyncRun()

/** AppVpnService's resolver of the server host (for the fallback servers' address cache). */
val ServiceContainer.hostResolver: HostResolver get() = HostResolver(appContext)
