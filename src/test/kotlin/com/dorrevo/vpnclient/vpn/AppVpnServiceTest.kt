package com.dorrevo.vpnclient.vpn

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.ui.database
import app.ui.profileRepository
import app.ui.vpnEngine
import app.vpn.Connected
import app.vpn.Disconnected
import app.vpn.ErrorState
import app.vpn.XrayVpnEngine
import com.dorrevo.vpnclient.R
import com.dorrevo.vpnclient.VpnClientApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowVpnService

// The service under Robolectric with the app's container and the stand-in core: CONNECT builds the
// stored profile's config and starts the core, the status channel reports it, DISCONNECT stops it.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnServiceBuilder::class])
class AppVpnServiceTest {
    private val app: VpnClientApplication = androidx.test.core.app.ApplicationProvider.getApplicationContext()
    private val container = app.container
    private val engine get() = container.vpnEngine as XrayVpnEngine
    private lateinit var controller: ServiceController<AppVpnService>

    @Before
    fun setUp() {
        ShadowVpnServiceBuilder.reset()
        // The user has granted VPN consent: prepare() gives no intent.
        ShadowVpnService.setPrepareResult(null)
        controller = Robolectric.buildService(AppVpnService::class.java).create()
    }

    @After
    fun tearDown() {
        runBlocking { engine.stopInternal() }
        container.database.close()
    }

    private fun storeProfile(): String = runBlocking {
        container.profileRepository.importProfiles(
            arrayListOf("vless://7f2d4c1e-0000-4000-8000-000000000001@127.0.0.1:443?encryption=none&security=none&type=tcp#Berlin"),
        )
        container.profileRepository.profiles.first().single { it.name == "Berlin" }.id
    }

    private fun command(action: String, profileId: String? = null) {
        val intent = Intent(app, AppVpnService::class.java).setAction(action)
        if (profileId != null) intent.putExtra("extra_profile_id", profileId)
        controller.get().onStartCommand(intent, 0, 1)
    }

    /** Runs the main looper until [done] holds (the service's work runs on IO and posts to main). */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out; engine state ${engine.state.value}", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun lastConnected() = app.getSharedPreferences("vpn_last_session", 0).getString("last_connected_profile_id", null)

    /** Registers a client on the status channel (what 1, as the app's activity does); it collects what the service sends. */
    private fun statusClient(): List<Message> {
        val replies = mutableListOf<Message>()
        val reply = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                replies += Message.obtain(msg)
            }
        })
        val binder = controller.get().onBind(Intent("com.dorrevo.vpnclient.BIND_VPN_STATUS"))!!
        Messenger(binder).send(Message.obtain(null, 1).apply { replyTo = reply })
        waitFor { replies.isNotEmpty() }
        return replies
    }

    /** Asks the status channel once (what 3) and returns the reply's bundle. */
    private fun status(): android.os.Bundle {
        val replies = mutableListOf<Message>()
        val binder = controller.get().onBind(Intent("com.dorrevo.vpnclient.BIND_VPN_STATUS"))!!
        val reply = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                replies += Message.obtain(msg)
            }
        })
        Messenger(binder).send(Message.obtain(null, 3).apply { replyTo = reply })
        waitFor { replies.isNotEmpty() }
        return replies.single().also { assertEquals(100, it.what) }.data
    }

    @Test
    fun connectStartsTheCoreWithTheProfilesConfigAndReportsConnected() {
        val id = storeProfile()
        val replies = statusClient()
        // The app's own connect (VpnContent.connect): a foreground start with CONNECT, which the
        // service runs with the core's start-up as the app has it (geo files from the assets).
        AppVpnService.start(app, id)
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        waitFor { replies.last().data.getString("state").let { it == "connected" || it == "error" } }

        assertEquals("connected", replies.last().data.getString("state"))
        assertEquals(Connected(id, "Berlin"), engine.state.value)
        assertTrue(engine.core!!.isRunning)
        assertTrue(engine.currentConfig!!.coreConfigJson!!.contains("127.0.0.1"))
        // One TUN interface, the IPv4 address and default route of the service's builder.
        assertEquals(1, ShadowVpnServiceBuilder.establishCount)
        assertEquals(listOf("0.0.0.0/0"), ShadowVpnServiceBuilder.routes)
        // With every app in the tunnel, only the app itself bypasses it.
        assertEquals(listOf(app.packageName), ShadowVpnServiceBuilder.disallowedApps)
        val status = status()
        assertEquals("connected", status.getString("state"))
        assertEquals(id, status.getString("profile_id"))
        assertEquals("Berlin", status.getString("profile_name"))
        // Stored once start has returned on the service's IO thread, so a moment after the state.
        waitFor { lastConnected() == id }
        // The foreground notification offers Restart and Disconnect.
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(
            listOf("com.dorrevo.vpnclient.RESTART", "com.dorrevo.vpnclient.DISCONNECT"),
            notification.actions.map { shadowOf(it.actionIntent).savedIntent.action },
        )
    }

    @Test
    fun revokeStopsTheCoreAndAlwaysOnReconnectsTheLastProfile() {
        val id = storeProfile()
        command("com.dorrevo.vpnclient.CONNECT", id)
        waitFor { engine.state.value is Connected && lastConnected() == id }
        val core = engine.core!!

        controller.get().onRevoke()
        assertEquals(Disconnected, engine.state.value)
        assertFalse(core.isRunning)

        // The system's always-on start reconnects the last connected profile.
        command(android.net.VpnService.SERVICE_INTERFACE)
        waitFor { engine.state.value is Connected }
        assertEquals(Connected(id, "Berlin"), engine.state.value)
    }

    @Test
    fun syncStatusSendsTheStatusToRegisteredClientsAndStopsAnIdleService() {
        val replies = statusClient()

        command("com.dorrevo.vpnclient.SYNC_STATUS")
        waitFor { replies.size >= 2 }
        assertEquals("disconnected", replies.last().data.getString("state"))
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun disconnectStopsTheCoreAndReportsDisconnected() {
        val id = storeProfile()
        command("com.dorrevo.vpnclient.CONNECT", id)
        waitFor { engine.state.value is Connected && lastConnected() == id }
        val core = engine.core!!

        command("com.dorrevo.vpnclient.DISCONNECT")
        waitFor { engine.state.value == Disconnected && shadowOf(controller.get()).isStoppedBySelf }

        assertFalse(core.isRunning)
        assertEquals("disconnected", status().getString("state"))
        assertEquals(null, lastConnected())
    }

    @Test
    fun anUnknownProfileFailsTheConnectAndSaysSo() {
        command("com.dorrevo.vpnclient.CONNECT", "no-such-profile")
        waitFor { engine.state.value is ErrorState }

        val message = (engine.state.value as ErrorState).message
        assertEquals(app.getString(R.string.error_profile_not_found), message)
        assertEquals(null, engine.core)
        val status = status()
        assertEquals("error", status.getString("state"))
        assertEquals(message, status.getString("message"))
        waitFor { shadowOf(controller.get()).isStoppedBySelf }
    }
}
