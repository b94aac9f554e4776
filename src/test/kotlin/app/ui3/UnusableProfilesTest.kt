/*
 * Imports two profiles, one with a ws transport and one whose transport is unknown, and builds the
 * main view model. The test then keeps its state collected and pumps the main looper until the
 * state shows both profiles and a non-empty unsupported-transport map. Only B's id may be a key of
 * that map.
 */
package app.ui3

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.ui.database
import com.dorrevo.vpnclient.VpnClientApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The view model lists the stored profiles whose transport the app does not know
// (UnsupportedProfilesFilter) in unsupportedTransportByProfileId.
@RunWith(RobolectricTestRunner::class)
class UnusableProfilesTest {
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()

    @After
    fun close() = app.container.database.close()

    @Test
    fun aProfileWithAnUnknownTransportIsListed() {
        runBlocking {
            app.container.getProfileRepo().importProfiles(
                arrayListOf("vless://id@a.example:443?type=ws#A", "vless://id@b.example:443?type=carrier-pigeon#B"),
            )
        }
        val viewModel = MainViewModel(app)
        // The state is read through value below; this collector gives the flow a subscriber while
        // the loop polls.
        viewModel.viewModelScope.launch { viewModel.uiStateFlow.collect {} }
        val deadline = System.currentTimeMillis() + 10_000
        // Both conditions are needed, because profiles and the unsupported map can arrive in
        // separate emissions.
        while (viewModel.uiStateFlow.value.profiles.size < 2 || viewModel.uiStateFlow.value.unsupportedTransportByProfileId.isEmpty()) {
            // After 10 s the test fails with an IllegalStateException that prints the last state
            // seen.
            check(System.currentTimeMillis() < deadline) { "state not reached: ${viewModel.uiStateFlow.value}" }
            // viewModelScope work is run here on the main looper; the sleep lets off-thread
            // database work advance.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val state = viewModel.uiStateFlow.value
        val b = state.profiles.single { it.name == "B" }
        // A (type=ws) must be absent, so the key set is exactly {B's id}.
        assertEquals(setOf(b.id), state.unsupportedTransportByProfileId.keys)
    }
}
