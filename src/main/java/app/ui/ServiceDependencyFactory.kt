package app.ui

import app.billing.AnalyticsDeviceInfo
import app.billing.AnalyticsIdentity
import app.billing.Subscription
import app.config3.AnalyticsRepository
import app.config3.ConfigBuilder
import app.subscription.AppSplitTunnelingReader
import app.subscription.AppearanceSettingsReader
import app.subscription.AuthSessionStore
import app.subscription.RawSettingsStore
import app.subscription.AutoSyncSettingsStore
import app.subscription.CustomDomainsStore
import app.subscription.RoutingSettingsStore
import app.subscription.MobileApiRepository
import app.subscription.MuxSettingsReader
import app.subscription.PlansRepository
import app.subscription.ProfileLabelProvider
import app.subscription.ProfileRepository
import app.subscription.MuxSettingsStore
import app.subscription.TunnelSettingsStore
import app.subscription.SubscriptionManager
import app.subscription.ServerHostPinStore
import app.subscription.TunnelSettingsReader
import app.subscription.createApiHttpClient
import app.subscription.readAutoSyncSettings
import app.subscription.readRoutingSettings
import app.subscription.readServerHostPins
import app.subscription2.ShareLinkParser
import app.vpn.PingStore
import app.vpn.XrayVpnEngine
import client.ApiClient
import com.dorrevo.vpnclient.data.local.AppDatabase
import app.update.UpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import update.AndroidPlatformServices
import settings.SettingsAction

/**
 * Builds one of the container's services, chosen by [kind] (the lazy fields of [ServiceContainer]).
 * The settings stores all read and write the one "settings" DataStore file (kind 1), since a
 * DataStore file may have only one store open at a time.
 */
class ServiceDependencyFactory(
    private val container: ServiceContainer,
    private val kind: Int,
) : () -> Any {
    /**
     * Kinds 16 and 18, like any other unlisted number, return Unit. A lazy given one of them holds
     * Unit, and its typed getter's cast throws.
     */
    override fun invoke(): Any = with(container) {
        when (kind) {
            0 -> AppDatabase.build(appContext)
            // Only this kind opens the "settings" file. Every store below takes settingsFile, so
            // all of them use the one instance.
            1 -> ApiClient(createImporter("settings"))
            // The Ktor client wraps the same OkHttp client that the update manager gets.
            2 -> createApiHttpClient(lazyOkHttpClient.value as OkHttpClient)
            3 -> MobileApiRepository(apiHttpClient, getAuthSessionStore(), ProfileLabelProvider(appContext))
            // Analytics: reported only while signed in; the identity the sign-in set, the first
            // subscription's link, sent in the telemetry scope.
            4 -> AnalyticsRepository(
                getConnectionPolicy(),
                collectDeviceInfo().let { AnalyticsDeviceInfo(hwid = it.hwid, osVersion = it.osVersion, deviceModel = it.deviceModel) },
                { HasCredentialsCoroutine(this)() as Boolean },
                { (AnalyticsIdentityReader(this, null) as suspend () -> Any?)() as AnalyticsIdentity },
                { @Suppress("UNCHECKED_CAST") (LoadSubscriptionsCoroutine(this)() as List<Subscription>) },
                telemetry.value as CoroutineScope,
            )
            // Kinds 5 and 11 build the same SettingsAction type over the shared file, with the
            // split-tunnelling and appearance readers respectively.
            5 -> SettingsAction(settingsFile, AppSplitTunnelingReader.reader)
            6 -> XrayVpnEngine(appContext)
            7 -> MuxSettingsStore(settingsFile, MuxSettingsReader.reader)
            8 -> CustomDomainsStore(settingsFile, ::readRoutingSettings)
            // A new ProfileLabelProvider is built for each service that takes one; they are not
            // shared.
            9 -> ProfileRepository(ProfileLabelProvider(appContext), database.profileDao(), shareLinkParser)
            10 -> SubscriptionManager(
                ProfileLabelProvider(appContext), database.subscriptionStore(), getProfileRepo(), apiHttpClient, collectDeviceInfo(),
            )
            11 -> SettingsAction(settingsFile, AppearanceSettingsReader.reader)
            12 -> RawSettingsStore(settingsFile) { it }
            13 -> PlansRepository(settingsFile)
            // The ping store's host pins are kept in the shared settings file.
            14 -> PingStore(ServerHostPinStore(settingsFile, ::readServerHostPins))
            15 -> TunnelSettingsStore(settingsFile, TunnelSettingsReader.reader)
            17 -> RoutingSettingsStore(settingsFile, ::readRoutingSettings)
            19 -> AutoSyncSettingsStore(settingsFile, ::readAutoSyncSettings)
            // The SupervisorJob keeps one failed child from cancelling the others. The scope is
            // tied to no screen's lifecycle.
            20 -> UpdateManager(AndroidPlatformServices(appContext), CoroutineScope(SupervisorJob() + Dispatchers.IO), lazyOkHttpClient.value as OkHttpClient)
            // Taking the reference reads shareLinkParser, which forces that lazy when the config
            // builder is built.
            21 -> ConfigBuilder(shareLinkParser::parse)
            22 -> AuthSessionStore(appContext)
            else -> Unit
        }
    }
}

/** The Room database (kind 0). */
val ServiceContainer.database: AppDatabase get() = lazyDatabase.value as AppDatabase

/** The one settings DataStore file (kind 1) that every settings store shares. */
val ServiceContainer.settingsFile: ApiClient get() = lazySettingsFile.value as ApiClient

/** The Ktor client over the app's OkHttp client (kind 2). */
val ServiceContainer.apiHttpClient: io.ktor.client.HttpClient get() = lazyApiHttpClient.value as io.ktor.client.HttpClient

val ServiceContainer.shareLinkParser: ShareLinkParser get() = lazyShareLinkParser.value as ShareLinkParser
