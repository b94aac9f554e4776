/*
 * Runs ServerHostPinStore and CustomDomainsStore on one ApiClient whose preferences DataStore
 * lives in a temporary file. The pin test stores resolved addresses, reads them back at chosen
 * times with freshPinnedAddresses and latestResults, and then replaces one entry. The domain test
 * saves free-form text and reads back the stored preference.
 */
package app.subscription

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import client.ApiClient
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The host-to-IP pin cache (ServerHostPinStore) and the routing custom-domain list
// (CustomDomainsStore), on a DataStore file.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HostPinsAndDomainsTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Built lazily because the TemporaryFolder rule creates tmp.root only after the instance
     * exists; an eager initializer would run too early.
     */
    private val client by lazy { ApiClient(PreferenceDataStoreFactory.create { File(tmp.root, "s.preferences_pb") }) }

    @Test
    fun pinsAreStoredForDomainsWithIpsAndGoStaleAfterSevenDays() = runBlocking {
        val pins = ServerHostPinStore(client, ::readServerHostPins)
        pins.storePin(" vpn.example ", listOf(" 1.2.3.4 ", "not-an-ip", "[2001:DB8::1]", "1.2.3.4"))
        pins.cacheAddresses("10.0.0.1", listOf("1.1.1.1"))
        // No entry survives for this host because its only address is not an IP.
        pins.storePin("empty.example", listOf("nope"))
        // Reading 1 s ahead places every entry just written before the read time.
        val now = System.currentTimeMillis() + 1_000

        val hosts = listOf("vpn.example", "empty.example", "10.0.0.1", "other.example")
        assertEquals(mapOf("vpn.example" to listOf("1.2.3.4", "2001:db8::1")), pins.freshPinnedAddresses(hosts, now))
        // Eight days later, past the seven-day limit, no host has a result.
        assertEquals(emptyMap<String, List<String>>(), pins.latestResults(hosts, now + 8 * 86_400_000L))

        // A new resolution replaces the host's pin.
        pins.storePin("vpn.example", listOf("5.6.7.8"))
        assertEquals(listOf("5.6.7.8"), pins.freshPinnedAddresses(listOf("vpn.example"), now + 1_000)["vpn.example"])
    }

    @Test
    fun customDomainsAreNormalizedAndStored() = runBlocking {
        val routing = CustomDomainsStore(client) { _: Preferences -> Unit }
        // Commas, newlines and semicolons all separate entries. Entries are trimmed and
        // lowercased, and the later duplicate "example.com" is dropped while first-seen order is
        // kept. The result is stored joined by newlines.
        routing.saveCustomDomains("Example.com, test.org\nexample.com;  news.example ")
        assertEquals("example.com\ntest.org\nnews.example", client.dataStore.data.first()[RoutingSettingsKeys.customDomainsKey])
    }
}
