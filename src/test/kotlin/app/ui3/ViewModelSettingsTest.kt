package app.ui3

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.billing.RoutingMode
import app.subscription.StandInApi
import app.ui.configBuilder
import app.ui.database
import app.ui.dnsSettingsRepository
import app.ui.profileRepository
import app.ui.routingSettingsRepository
import app.ui.splitTunnelRepository
import app.ui.subscriptionManager
import app.ui.vpnSettingsRepository
import com.dorrevo.vpnclient.VpnClientApplication
import com.dorrevo.vpnclient.sync.AutoSyncWorker
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The settings through the main view model's setters, as the settings tab calls them: each
// value is stored and reaches the config the VPN service builds (one test: the app's settings
// DataStore may be open only once in a process).
@RunWith(RobolectricTestRunner::class)
class ViewModelSettingsTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()
    private val container get() = app.container

    @After
    fun close() = container.database.close()

    @Test
    fun settingsAreStoredAndUsedAndAutoSyncRefreshesSubscriptions() {
        // The test WorkManager must be set up before the auto-sync setters call
        // WorkManager.getInstance.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // config() builds for profile "A", so it must exist before any check.
        io { container.getProfileRepo().importProfiles(arrayListOf("vless://id@a.example:443?security=tls#A")) }
        val vm = MainViewModel(app)
        vm.viewModelScope.launch { vm.uiStateFlow.collect {} }

        // DNS: a valid server is stored and used; an invalid one is not kept, the setter
        // stores "" (the built-in DNS) as its comment says.
        vm.setCustomDns(" https://dns.example/dns-query ")
        // Waits on the stored value, trimmed, because the setter returns before the write.
        await { container.vpnSettingsRepository.settings.first().customDns == "https://dns.example/dns-query" }
        val dns = config().getValue("dns").jsonObject.getValue("servers").toString()
        assertTrue(dns, "https://dns.example/dns-query" in dns)
        vm.setCustomDns("not a dns")
        await { container.vpnSettingsRepository.settings.first().customDns == "" }
        // The rejected text must not reach the built DNS section either.
        assertTrue("not a dns" !in config().getValue("dns").toString())

        // Routing: the mode saved reaches the config (global: every stream to the proxy).
        io { vm.saveConnectionSettings(RoutingMode.GLOBAL, "", true, true) }
        assertEquals(RoutingMode.GLOBAL, io { container.routingSettingsRepository.settings.first().mode })
        // GLOBAL mode gives domainStrategy "AsIs".
        assertEquals("AsIs", config().getValue("routing").jsonObject.getValue("domainStrategy").jsonPrimitive.content)

        // Split tunnelling: a toggled app is stored, a second toggle removes it.
        vm.toggleAppSplitTunnelingPackage("org.example.app")
        await { "org.example.app" in container.splitTunnelRepository.settings.first().packages }
        vm.toggleAppSplitTunnelingPackage("org.example.app")
        await { "org.example.app" !in container.splitTunnelRepository.settings.first().packages }

        // Auto-sync: off cancels the unique periodic work, on enqueues it again.
        val work = WorkManager.getInstance(app)
        // The name of the unique periodic work that the setter enqueues and cancels.
        fun states() = work.getWorkInfosForUniqueWork("subscription_auto_sync").get().map { it.state }
        vm.setAutoSyncEnabled(false)
        // Cancelled work stays listed in another state, so the check is "none enqueued" rather
        // than an empty list.
        await { states().none { it == WorkInfo.State.ENQUEUED } }
        vm.setAutoSyncEnabled(true)
        // Exactly one entry: enabling again leaves a single enqueued work under the name.
        await { states() == listOf(WorkInfo.State.ENQUEUED) }

        // The worker run refreshes the subscriptions from the stand-in.
        val standIn = StandInApi(app, tmp.root)
        try {
            File(tmp.root, "sub").mkdirs()
            File(tmp.root, "sub/demo").writeText("vless://id@b.example:443?security=tls#B\n")
            val url = "${standIn.server.baseUrl}/sub/demo"
            io { container.subscriptionManager().addSubscription(url).getOrThrow() }
            // Adds C after the subscription was stored with B alone, so "C" can only come from the
            // worker's refresh.
            File(tmp.root, "sub/demo").appendText("trojan://pw@c.example:443#C\n")
            // doWork is called directly, without WorkManager's schedule or constraints.
            val result = io { TestListenableWorkerBuilder<AutoSyncWorker>(app).build().doWork() }
            assertEquals(ListenableWorker.Result.success(), result)
            val names = io { container.profileRepository.profiles.first().map { it.name } }
            assertTrue(names.toString(), "C" in names)
        } finally {
            standIn.stop()
        }
    }

    /** The config the VPN service builds for the stored profile from the stored settings. */
    private fun config(): JsonObject = io {
        val profile = container.profileRepository.profiles.first().single { it.name == "A" }
        val built = container.configBuilder.build(
            profile, container.routingSettingsRepository.settings.first(), container.dnsSettingsRepository.settings.first(),
            container.vpnSettingsRepository.settings.first(), false, emptyList(), emptyMap(),
        )
        // Parsed as JSON so the checks read fields instead of matching text. The build must yield
        // a core config.
        Json.parseToJsonElement(built.coreConfigJson!!).jsonObject
    }

    private fun await(test: suspend () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Each check goes through io(), which keeps the main looper idling while it waits.
        while (!io(test)) {
            check(System.currentTimeMillis() < deadline) { "not reached" }
            Thread.sleep(20)
        }
    }

    /**
     * Runs [block] off the main thread while the main looper keeps running: the view model's
     * collectors open the stores on the main thread, so blocking it could wait on them forever.
     */
    private fun <T> io(block: suspend () -> T): T {
        // A new IO scope per call, so the block runs outside the main thread that this loop keeps
        // idling.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The block has completed, so this returns at once with its value or rethrows its
        // exception.
        return runBlocking { result.await() }
    }
}
