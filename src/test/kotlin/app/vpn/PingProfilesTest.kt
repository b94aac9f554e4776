package app.vpn

import androidx.test.core.app.ApplicationProvider
import app.billing.OutboundType
import app.billing.VpnProfile
import app.ui.database
import app.ui.pingProfiles
import app.ui.pingStore
import com.dorrevo.vpnclient.VpnClientApplication
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The container pings profiles through the engine's probe (the stand-in core connects to
// the config's proxy server) and keeps a delay or a failure per profile.
@RunWith(RobolectricTestRunner::class)
class PingProfilesTest {
    private val container = ApplicationProvider.getApplicationContext<VpnClientApplication>().container

    @After
    fun close() = container.database.close()

    /**
     * The link's host and port match the profile's own fields, so the probe connects where the
     * profile says.
     */
    private fun profile(id: String, port: Int) = VpnProfile(
        id, id, OutboundType.VLESS, "127.0.0.1", port,
        "vless://7f2d4c1e-0000-4000-8000-000000000001@127.0.0.1:$port?security=none&type=tcp#$id", null, 0L,
    )

    @Test
    fun listeningServerGetsADelayAndAClosedPortAFailure() = runBlocking {
        // Binds an ephemeral port and closes it at once, so a connect there is refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { listener ->
            container.pingProfiles(listOf(profile("up", listener.localPort), profile("down", closedPort)))
        }
        val results = container.pingStore.results.value
        assertTrue(results.getValue("up")!! > 0)
        // A failure is kept as a key with a null value, unlike a profile that was never pinged.
        assertTrue(results.containsKey("down"))
        assertNull(results["down"])
        // The connect path reads the measured delay by server host for the fallback order.
        assertEquals(mapOf("127.0.0.1" to results["up"]), container.pingStore.latestResults(listOf("127.0.0.1"), 0L))
    }
}
