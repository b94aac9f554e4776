/*
 * Imports two profiles through the app container's repository and builds MainViewModel on the same
 * container. It then polls profileState until both profiles are listed. Finally it selects one and
 * waits for the selection and the Starting engine state.
 */
package app.ui3

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.ui.database
import app.vpn.Starting
import com.dorrevo.vpnclient.VpnClientApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The main screen's view model, built on the app's own container: the stored profiles reach its
// state, and selecting one shows it selected and starting.
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()

    @After
    fun close() = app.container.database.close()

    @Test
    fun storedProfilesShowAndSelectingOneStartsIt() {
        // The profiles are stored before the view model exists, so it must pick up rows already in
        // the database.
        runBlocking {
            app.container.getProfileRepo().importProfiles(
                arrayListOf("vless://id@a.example:443?security=tls#A", "trojan://pw@b.example:443#B"),
            )
        }
        val viewModel = MainViewModel(app)
        // Keeps a collector on uiStateFlow for the view model's lifetime while awaitState reads
        // profileState.
        viewModel.viewModelScope.launch { viewModel.uiStateFlow.collect {} }

        val listed = viewModel.awaitState { it.profiles.size == 2 }
        // The names are sorted because only which names appear is checked, not their order.
        assertEquals(listOf("A", "B"), listed.profiles.map { it.name }.sorted())

        val b = listed.profiles.single { it.name == "B" }
        viewModel.selectProfile(b.id)
        // Both conditions are awaited, since the selection and the engine state can change at
        // different moments.
        val selected = viewModel.awaitState { it.selectedProfileId == b.id && it.engineState is Starting }
        assertEquals(Starting(b.id, "B"), selected.engineState)
    }

    private fun MainViewModel.awaitState(test: (MainUiState) -> Boolean): MainUiState {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper so its queued work runs and sleeping
        // between checks.
        while (!test(profileState.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${profileState.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return profileState.value
    }
}
