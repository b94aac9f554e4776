/*
 * Drives the services that the running Application's container hands out, with no fakes between
 * them. A subscription is fetched from a local file server and its profiles land in the profile
 * repository. A write through one settings store must show in another. A session stored in plain
 * text must be rewritten and still read back. close() stops the server and the database after
 * every test.
 */
package com.dorrevo.vpnclient

import androidx.test.core.app.ApplicationProvider
import app.billing.AutoSyncSettings
import app.billing.AuthSession
import app.subscription.IntSettingWriter
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.subscription.RoutingSettingsKeys
import app.subscription.profilesInSubscription
import app.subscription.authSessionDataStore
import app.ui.database
import androidx.datastore.preferences.core.edit
import java.io.File
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

// The app's own Application builds the container; its services share one database and one
// settings file, and start-up encrypts a session left in plain text.
@RunWith(RobolectricTestRunner::class)
class ServiceContainerTest {
    @get:Rule val tmp = TemporaryFolder()

    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()
    private val container = app.container
    /**
     * Lazy because the folder's root exists only once the rule has run, so the server is built and
     * started on first use, serving files under that root.
     */
    private val server by lazy { StandInServer(tmp.root).start() }

    @After
    fun close() {
        server.stop()
        container.database.close()
    }

    @Test
    fun subscriptionStoredThroughTheContainerAndRemovedWithItsProfiles() = runBlocking {
        File(tmp.root, "sub").mkdirs()
        // The server serves this file at /sub/panel; its two links, named A and B, are the
        // profiles the subscription should store.
        File(tmp.root, "sub/panel").writeText("vless://id@a.example:443?security=tls#A\ntrojan://pw@b.example:443#B\n")
        val manager = container.getSubscriptionManager()
        val added = manager.addSubscription("${server.baseUrl}/sub/panel")
        // single() also asserts that exactly one subscription exists after the add.
        val subscription = manager.subscriptions.first().single()
        val stored = container.getProfileRepo().profilesInSubscription(subscription.id)
        assertEquals(listOf("A", "B"), stored.map { it.name }.sorted())
        assertTrue(added.isSuccess)

        // Removing the subscription must delete its profiles too, so both lists are checked for
        // being empty.
        manager.removeSubscription(subscription.id)
        assertEquals(emptyList<Any>(), manager.subscriptions.first())
        assertEquals(emptyList<Any>(), container.getProfileRepo().profilesInSubscription(subscription.id))
    }

    @Test
    fun settingsStoresShareOneFile() = runBlocking {
        container.getAutoSyncSettingsStore().update(IntSettingWriter(500, 0))
        // The write of 500 reads back as 168 hours, so the store bounds the interval it keeps.
        assertEquals(168, (container.getAutoSyncSettingsStore().settings.first() as AutoSyncSettings).intervalHours)
        // A key written through one store is read through another: they share the settings file.
        container.getTunnelSettingsStore().update { it[RoutingSettingsKeys.modeKey] = RoutingMode.GLOBAL.name }
        assertEquals(RoutingMode.GLOBAL, (container.getRoutingSettingsStore().settings.first() as RoutingSettings).mode)
    }

    @Test
    fun startUpEncryptsAPlainSessionAndTheStoreReadsItBack() = runBlocking {
        val store = container.getAuthSessionStore()
        app.authSessionDataStore.edit {
            it[androidx.datastore.preferences.core.stringPreferencesKey("access_token")] = "plain-access"
            it[androidx.datastore.preferences.core.stringPreferencesKey("refresh_token")] = "plain-refresh"
        }
        // Running onCreate again makes start-up see the plain values written above.
        app.onCreate()
        val accessKey = androidx.datastore.preferences.core.stringPreferencesKey("access_token")
        // The rewrite can finish after onCreate returns, so this waits on the data flow until the
        // token changes, failing after 10 seconds.
        val raw = withTimeout(10_000) { app.authSessionDataStore.data.first { it[accessKey] != "plain-access" }[accessKey] }
        assertTrue(raw!!.startsWith("enc1:"))
        val session: AuthSession? = store.session.first()
        // The store turns the rewritten value back into the original token.
        assertEquals("plain-access", session?.accessToken)
        store.clearSession()
        // Clearing removes the session, so the flow then gives null.
        assertNull(store.session.first())
    }
}
