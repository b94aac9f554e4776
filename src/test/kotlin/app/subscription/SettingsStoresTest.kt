/*
 * Builds DataStore-backed settings clients the same way the app does and drives the auto-sync,
 * tunnel, routing and mux stores through them. Values go in through typed writers, raw preference
 * edits and the continuation-first update form. They come back through each store's settings flow.
 * The second test gives three stores one client, so keys written through one store are read by
 * another.
 */
package app.subscription

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.billing.AutoSyncSettings
import app.billing.MuxSettings
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.billing.TunnelSettings
import client.ApiClient
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Settings written through the stores' writers land in the DataStore file and come back through
// the readers, with the readers' defaults and range checks applied.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // One settings file, built the way ServiceContainer.createImporter builds it.
    private fun importer(fileName: String): ApiClient {
        // The producer is a lambda over context and fileName, so the file is not touched here.
        val producer = { p2.e_2.i(context, fileName) }
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val storage = t1.f(J4.n_2.a, L.N0_2(2, producer))
        val migrations = listOf(r1.d_2(emptyList<Any>(), null))
        val delegate = r1.N_2(storage, migrations, androidx.lifecycle.N_2(17), scope)
        return ApiClient(l.m_2(21, l.m_2(21, delegate)))
    }

    @Test
    fun autoSyncIntervalIsClampedAndLastRunStamped() = runBlocking {
        val store = AutoSyncSettingsStore(importer("auto_sync"), ::readAutoSyncSettings)
        // Before any write, the reader's defaults come back: enabled, every 4 hours, never run.
        assertEquals(AutoSyncSettings(true, 4, 0L), store.settings.first())

        store.update(PreferenceBooleanSetter(0, false))
        store.update(IntSettingWriter(500, 0))
        // The interval written as 500 comes back as 168, the top of the range.
        assertEquals(AutoSyncSettings(false, 168, 0L), store.settings.first())

        // A stored value outside 1..168 (written by something else) is clamped on the way back.
        store.update { it[AutoSyncKeys.INTERVAL_HOURS] = 0 }
        // The raw edit bypasses the writers, so the stored 0 reaches the reader, which raises it
        // to 1.
        assertEquals(1, (store.data.first() as AutoSyncSettings).intervalHours)

        val before = System.currentTimeMillis()
        // markAutoSyncRun stamps the current wall-clock time, so the value must fall between the
        // two readings taken around the call.
        store.markAutoSyncRun()
        val lastRunAt = (store.settings.first() as AutoSyncSettings).lastRunAt
        assertTrue(lastRunAt in before..System.currentTimeMillis())
    }

    @Test
    fun tunnelRoutingAndMuxSettingsShareOneFile() = runBlocking {
        val client = importer("settings")
        // All three stores share one client, so they edit and read the same preferences file.
        val tunnel = TunnelSettingsStore(client, TunnelSettingsReader.reader)
        val routing = RoutingSettingsStore(client, ::readRoutingSettings)
        val mux = MuxSettingsStore(client, MuxSettingsReader.reader)

        tunnel.update(PreferenceBooleanSetter(4, true))
        // edit persists like update, and both writes must show in the tunnel settings read below.
        tunnel.edit(PreferenceBooleanSetter(8, false))
        tunnel.update {
            it[TunnelSettingsKeys.CUSTOM_DNS] = "https://dns.example/dns-query"
            // An invalid ping URL is stored as written and dropped by the reader, which yields an
            // empty pingTestUrl.
            it[TunnelSettingsKeys.PING_TEST_URL] = "not a url"
            // Routing keys written through the tunnel store are read back by the routing store.
            it[RoutingSettingsKeys.modeKey] = RoutingMode.GLOBAL.name
            // The list mixes newlines, a comma, spaces and letter case; the reader yields
            // example.com once, then test.org.
            it[RoutingSettingsKeys.customDomainsKey] = "Example.com\nexample.com, test.org"
        }
        // The explicit-continuation form: continuation first.
        suspendCoroutineUninterceptedOrReturn { cont -> mux.update(cont, IntSettingWriter(5000, 1)) }

        val expectedTunnel = TunnelSettings(
            ipv6Enabled = true, mtuAuto = true, fakeDnsEnabled = false, adsBlockEnabled = false,
            killSwitchEnabled = false, allowLan = false, coreMemoryLimitMb = 0, tlsFragmentEnabled = false,
            utlsFingerprint = "", customDns = "https://dns.example/dns-query", pingTestUrl = "",
            autoServerEnabled = false,
        )
        assertEquals(expectedTunnel, tunnel.settings.first())
        assertEquals(
            RoutingSettings(RoutingMode.GLOBAL, listOf("example.com", "test.org"), false, false),
            routing.settings.first(),
        )
        // 5000 appears nowhere in the result, so the mux reader bounds the written value.
        assertEquals(MuxSettings(1024, 8, false), mux.settings.first())
    }
}
