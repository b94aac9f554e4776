package app.ui

import androidx.datastore.preferences.core.MutablePreferences
import app.billing.AppSplitTunnelingSettings
import app.data.schema.ProfileQuery
import app.billing.AppearanceSettings
import app.billing.AutoSyncSettings
import app.billing.MuxSettings
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.config3.AnalyticsRepository
import app.billing.TunnelSettings
import app.payment.PaymentStatusChecker
import app.payment.paymentStatusChecker
import app.store.PreferencesStore
import app.subscription.AuthSessionStore
import app.subscription.MobileApiRepository
import app.subscription.PlansRepository
import app.subscription.PreferenceBooleanSetter
import app.subscription.RoutingSettingsKeys
import app.subscription.SubscriptionKeys
import kotlinx.coroutines.flow.Flow

// The container members MainViewModel and its jobs call, handed on to the services the container
// already builds.

/** The payment holder's arguments (MainViewModel builds ConnectionHolder from them). */
val ServiceContainer.paymentRepository: PlansRepository get() = plansRepository
/**
 * The payment API, repository and apiClient() all return the one getConnectionPolicy() repository.
 */
val ServiceContainer.paymentApi: MobileApiRepository get() = getConnectionPolicy()
val ServiceContainer.paymentStatusChecker: PaymentStatusChecker get() = getConnectionPolicy().paymentStatusChecker()
/** The payment watcher's API (fetchPayment). */
val ServiceContainer.repository: MobileApiRepository get() = getConnectionPolicy()
fun ServiceContainer.apiClient(): MobileApiRepository = getConnectionPolicy()
/**
 * The auth repository is the auth session store itself.
 */
fun ServiceContainer.authRepository(): AuthSessionStore = getAuthSessionStore()
/** The analytics identity (the lazyAnalyticsIdentityHolder lazy builds it). */
val ServiceContainer.analyticsIdentityHolder: app.config3.AnalyticsIdentityHolder get() = lazyAnalyticsIdentityHolder.value as app.config3.AnalyticsIdentityHolder

/** The id and URL of the account's managed subscription, kept in the settings file. */
val ServiceContainer.mobileSubscriptionCacheRepository: SubscriptionKeys
    get() = SubscriptionKeys(settingsFile)

/**
 * A new wrapper is made on each read. It reads and writes the container's stores, so no state is
 * lost between reads.
 */
val ServiceContainer.settingsRepository: RoutingSettingsRepository get() = RoutingSettingsRepository(this)

// The settings flows the main state folds in (RepositoryCombiner 5..1).
val ServiceContainer.trafficRepository: PreferencesStore<MuxSettings> get() = dnsSettingsRepository
/**
 * accountRepository, deviceRepository and updateRepository are names for stores declared above,
 * not separate stores.
 */
val ServiceContainer.accountRepository: PreferencesStore<TunnelSettings> get() = vpnSettingsRepository
val ServiceContainer.deviceRepository: PreferencesStore<AppSplitTunnelingSettings> get() = splitTunnelRepository
val ServiceContainer.updateRepository: PreferencesStore<AutoSyncSettings> get() = autoSyncPreferences()
/**
 * The cast to the appearance type is unchecked, like the other settings stores.
 */
@Suppress("UNCHECKED_CAST")
val ServiceContainer.noticeRepository: PreferencesStore<AppearanceSettings>
    get() = lazyAppearanceSettingsStore.value as PreferencesStore<AppearanceSettings>

/**
 * state is the store's data flow under another name.
 */
val <T> PreferencesStore<T>.state: Flow<T> get() = data

// The settings jobs' names for the stores they write (all share the one settings file): the
// tunnel settings, the mux settings (also written as warmUpController), and the tunnel settings
// again as searchController (the ping-test URL).
fun ServiceContainer.settingsStore(): PreferencesStore<TunnelSettings> = vpnSettingsRepository
/**
 * preferencesStore() and warmUpController() return the same mux store, so writes through either
 * change the same settings.
 */
fun ServiceContainer.preferencesStore(): PreferencesStore<MuxSettings> = dnsSettingsRepository
fun ServiceContainer.warmUpController(): PreferencesStore<MuxSettings> = dnsSettingsRepository
fun ServiceContainer.searchController(): PreferencesStore<TunnelSettings> = vpnSettingsRepository
/**
 * warmUp is only another name for update, for both the block and the ProfileQuery form.
 */
suspend fun PreferencesStore<*>.warmUp(block: (MutablePreferences) -> Unit) = update(block)
suspend fun PreferencesStore<*>.warmUp(query: ProfileQuery) = update { query(it) }

/** A one-key preference write ([ProfileQuery] kinds 7..11) as a store update. */
suspend fun PreferencesStore<*>.update(query: ProfileQuery) = update { query(it) }

/**
 * The analytics (the lazyAnalytics lazy builds it), whose heartbeat runs while the app is in
 * the foreground (MainActivity onStart / onStop) and which reports a sign-in (VerifyEmailCodeJob).
 */
val ServiceContainer.statusMonitor: AnalyticsRepository get() = lazyAnalytics.value as AnalyticsRepository

/** The routing settings: read as [settings], written one value at a time. */
class RoutingSettingsRepository(private val container: ServiceContainer) {
    /**
     * The flow is taken from the routing store on each read, and nothing is cached here.
     */
    val settings: Flow<RoutingSettings> get() = container.routingSettingsRepository.data

    /**
     * The write goes to the same store that settings reads, so a collector of settings sees the
     * new mode.
     */
    suspend fun saveRoutingMode(mode: RoutingMode) =
        container.routingSettingsRepository.update(app.config.LambdaDispatcher(13, mode) as (MutablePreferences) -> Unit)

    /** The custom domains, as typed (one a line, or separated by commas, semicolons or spaces). */
    suspend fun saveAddress(address: String) {
        // Domains are saved through the line importer's custom-domains store, not through the
        // routing store written by the other setters.
        container.getLineImporter().saveCustomDomains(address)
    }

    /** The LAN+RU bypass in subscription mode. */
    suspend fun savePrimaryEnabled(enabled: Boolean) =
        container.routingSettingsRepository.update(PreferenceBooleanSetter(3, enabled))

    /** The custom domains added in subscription mode. */
    suspend fun saveSecondaryEnabled(enabled: Boolean) =
        container.routingSettingsRepository.update(PreferenceBooleanSetter(2, enabled))
}
