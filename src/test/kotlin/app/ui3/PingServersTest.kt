/*
 * Stores two vless profiles on loopback, one aimed at a listening socket and one at a closed port,
 * then asks the view model to ping both. awaitState polls profileState, idling the main looper,
 * until both delays are present and pinging has ended.
 */
package app.ui3

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.ui.database
import com.dorrevo.vpnclient.VpnClientApplication
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Through the view model: the main panel's ping action (pingServers -> FilterSelectedJob ->
// ServerPingTask -> the container's ping) puts each server's delay in the state its row reads.
@RunWith(RobolectricTestRunner::class)
class PingServersTest {
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()

    @After
    fun close() = app.container.database.close()

    /**
     * The id, the loopback host, no TLS and plain TCP are the same for every profile, so only the
     * port differs.
     */
    private fun link(name: String, port: Int) =
        "vless://7f2d4c1e-0000-4000-8000-000000000001@127.0.0.1:$port?security=none&type=tcp#$name"

    @Test
    fun pingedServersShowADelayOrAFailure() {
        // Binding port 0 lets the system pick a free port. use closes the socket at once, so
        // nothing listens there during the test.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // This socket stays open for the whole test, and with a backlog of 50 the system can
        // complete connections without accept being called.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { listener ->
            runBlocking {
                app.container.getProfileRepo().importProfiles(arrayListOf(link("up", listener.localPort), link("down", closedPort)))
            }
            val viewModel = MainViewModel(app)
            viewModel.viewModelScope.launch { viewModel.uiStateFlow.collect {} }
            val listed = viewModel.awaitState { it.profiles.size == 2 }

            viewModel.pingServers(listed.profiles.map { it.id })
            // Waiting on both conditions keeps the check from passing while results are still
            // arriving.
            val pinged = viewModel.awaitState { it.profilePingMs.size == 2 && !it.pingingServers }
            val byName = listed.profiles.associate { it.name to pinged.profilePingMs.getValue(it.id) }
            assertTrue(byName.getValue("up") > 0)
            // A failed ping is stored as -1 rather than left out.
            assertEquals(-1L, byName.getValue("down"))
            // Each profile's in-progress mark is cleared once its ping ends.
            assertEquals(emptySet<String>(), pinged.pingingProfileIds)
        }
    }

    private fun MainViewModel.awaitState(test: (MainUiState) -> Boolean): MainUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (!test(profileState.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${profileState.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return profileState.value
    }
}
