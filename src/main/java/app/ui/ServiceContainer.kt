/*
 * Holds the app-wide dependencies as Kotlin lazy values and hands them out through typed getters.
 * Each field's initializer is a ServiceDependencyFactory bound to this container with an index, or
 * a DefaultValueSupplier with an index, so a dependency is built on first access and reused
 * afterwards. Getters read the lazy value and cast it to the expected type. The container also
 * builds SubscriptionDeviceHeaders from the device and assembles a new data store for a named
 * file.
 */
package app.ui

import L.N0_2
import app.vpn.VpnEngine
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.config.DefaultValueSupplier
import app.subscription.AuthSessionStore
import app.subscription.AutoSyncSettingsStore
import app.subscription.CustomDomainsStore
import app.subscription.RoutingSettingsStore
import app.subscription.MobileApiRepository
import app.subscription.ProfileRepository
import app.subscription.TunnelSettingsStore
import app.subscription.SubscriptionDeviceHeaders
import app.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Locale
import java.util.UUID

class ServiceContainer(context: Context) {
    /**
     * Keeps the application context rather than the passed one, so holding the container does not
     * keep an activity alive.
     */
    @JvmField val appContext: Context = context.applicationContext
    /**
     * Lazy delegates default to synchronized initialization, so concurrent first reads build each
     * value once. ServiceDependencyFactory indexes 0 to 22 each appear once, as do
     * DefaultValueSupplier indexes 1 to 4.
     */
    @JvmField val lazyDatabase = lazy(ServiceDependencyFactory(this, 0))
    @JvmField val lazyOkHttpClient = lazy(DefaultValueSupplier(1))
    @JvmField val lazyMuxSettingsStore = lazy(ServiceDependencyFactory(this, 7))
    @JvmField val lazyShareLinkParser = lazy(DefaultValueSupplier(4))
    @JvmField val profileRepo = lazy(ServiceDependencyFactory(this, 9))
    @JvmField val lazySubscriptionManager = lazy(ServiceDependencyFactory(this, 10))
    @JvmField val lazyAppearanceSettingsStore = lazy(ServiceDependencyFactory(this, 11))
    @JvmField val preferenceStore = lazy(ServiceDependencyFactory(this, 12))
    @JvmField val lazyPlansRepository = lazy(ServiceDependencyFactory(this, 13))
    @JvmField val lazyPingStore = lazy(ServiceDependencyFactory(this, 14))
    @JvmField val lazyLineImporter = lazy(ServiceDependencyFactory(this, 8))
    @JvmField val lazyTunnelSettingsStore = lazy(ServiceDependencyFactory(this, 15))
    @JvmField val logger = lazy(ServiceDependencyFactory(this, 16))
    @JvmField val lazyRoutingSettingsStore = lazy(ServiceDependencyFactory(this, 17))
    @JvmField val notifier = lazy(ServiceDependencyFactory(this, 18))
    @JvmField val lazyAutoSyncSettingsStore = lazy(ServiceDependencyFactory(this, 19))
    @JvmField val lazyUpdateManager = lazy(ServiceDependencyFactory(this, 20))
    @JvmField val lazyConfigBuilder = lazy(ServiceDependencyFactory(this, 21))
    @JvmField val lazyAuthSessionStore = lazy(ServiceDependencyFactory(this, 22))
    @JvmField val lazySettingsFile = lazy(ServiceDependencyFactory(this, 1))
    @JvmField val lazyApiHttpClient = lazy(ServiceDependencyFactory(this, 2))
    @JvmField val connectionPolicy = lazy(ServiceDependencyFactory(this, 3))
    @JvmField val lazyAnalyticsIdentityHolder = lazy(DefaultValueSupplier(2))
    @JvmField val telemetry = lazy(DefaultValueSupplier(3))
    @JvmField val lazyAnalytics = lazy(ServiceDependencyFactory(this, 4))
    @JvmField val lazySplitTunnelSettingsStore = lazy(ServiceDependencyFactory(this, 5))
    @JvmField val lazyVpnEngine = lazy(ServiceDependencyFactory(this, 6))


    /**
     * The fallback id is "cnt-" plus a random UUID, saved with apply(), which updates the
     * in-memory preferences at once and writes to disk in the background, so later calls and
     * launches reuse it.
     */
    fun collectDeviceInfo(): SubscriptionDeviceHeaders {
        val context: Context = this.appContext
        // Android ID if it looks valid, otherwise a generated id kept in preferences.
        val string = runCatching {
            // A failing lookup becomes null and falls through to the stored id, just like an id of
            // the wrong length, such as 9 characters, or one containing '-'.
            Settings.Secure.getString(context.contentResolver, "android_id")
        }.getOrNull()?.takeIf { stableId: String ->
            stableId.length in 10..64 && stableId.all { character ->
                character in 'a'..'z' || character in 'A'..'Z' || character in '0'..'9'
            }
        } ?: context.getSharedPreferences("device_identity", Context.MODE_PRIVATE).let { preferences ->
            preferences.getString("hwid", null) ?: "cnt-${UUID.randomUUID()}".also { generated ->
                preferences.edit().putString("hwid", generated).apply()
            }
        }
        // osVersion falls back to the SDK level when RELEASE is null. Blank parts are skipped, so
        // "Google" and "Pixel 7" give "Google Pixel 7", and two blank parts give "Android".
        return SubscriptionDeviceHeaders(
            hwid = string,
            osVersion = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString(),
            deviceModel = listOf(Build.MANUFACTURER, Build.MODEL)
                .filter { !it.isNullOrBlank() }
                .joinToString(" ")
                .takeUnless { it.isBlank() } ?: "Android",
            locale = Locale.getDefault().toLanguageTag(),
        )
    }

    /**
     * Each getter forces its lazy value and casts it unchecked, so a factory that yields another
     * type fails here with ClassCastException.
     */
    fun getAuthSessionStore(): AuthSessionStore {
        return lazyAuthSessionStore.value as AuthSessionStore
    }

    fun getAutoSyncSettingsStore(): AutoSyncSettingsStore {
        return lazyAutoSyncSettingsStore.value as AutoSyncSettingsStore
    }

    fun getConnectionPolicy(): MobileApiRepository {
        return connectionPolicy.value as MobileApiRepository
    }

    fun getTunnelSettingsStore(): TunnelSettingsStore {
        return lazyTunnelSettingsStore.value as TunnelSettingsStore
    }

    fun getProfileRepo(): ProfileRepository {
        return profileRepo.value as ProfileRepository
    }

    fun getLineImporter(): CustomDomainsStore {
        return lazyLineImporter.value as CustomDomainsStore
    }

    fun getSubscriptionManager(): SubscriptionManager {
        return lazySubscriptionManager.value as SubscriptionManager
    }

    fun getRoutingSettingsStore(): RoutingSettingsStore {
        return lazyRoutingSettingsStore.value as RoutingSettingsStore
    }

    fun getVpnEngine(): VpnEngine {
        return lazyVpnEngine.value as VpnEngine
    }

    fun createImporter(fileName: String): l.m_2 {
        // Being a lambda, p2.e_2.i runs only when the storage invokes the producer, not during
        // this call.
        val producer = { p2.e_2.i(appContext, fileName) }
        // Each call builds a new scope on the IO dispatcher, and SupervisorJob keeps one failing
        // child from cancelling its siblings.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val storage = t1.f(J4.n_2.a, N0_2(2, producer))
        val n_ = androidx.lifecycle.N_2(17)
        val migrations = listOf(r1.d_2(emptyList<Any>(), null))
        val delegate = r1.N_2(storage, migrations, n_, scope)
        return l.m_2(21, l.m_2(21, delegate))
    }
}
