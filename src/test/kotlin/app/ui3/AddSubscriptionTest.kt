package app.ui3

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.subscription.StandInApi
import app.ui.database
import com.dorrevo.vpnclient.VpnClientApplication
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// MainViewModel.addSubscription through its coroutine (AddSubscriptionCoroutine): the count of
// a subscription fetched from the stand-in is reported, and a refused link reports the manager's error.
@RunWith(RobolectricTestRunner::class)
class AddSubscriptionTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()

    @After
    fun close() = app.container.database.close()

    @Test
    fun addedCountOrErrorIsReported() {
        val standIn = StandInApi(app, tmp.root)
        try {
            File(tmp.root, "sub").mkdirs()
            File(tmp.root, "sub/demo").writeText("vless://id@b.example:443?security=tls#B\ntrojan://pw@c.example:443#C\n")
            val vm = MainViewModel(app)
            assertEquals("Подписка добавлена, серверов: 2", vm.messageAfter { vm.addSubscription("${standIn.server.baseUrl}/sub/demo") })
            // A refused http link is reported on the same channel, with the manager's message.
            assertEquals("Подписки по http:// не поддерживаются — используйте https://.", vm.messageAfter { vm.addSubscription("http://a.example/sub") })
        } finally {
            standIn.stop()
        }
    }

    private fun MainViewModel.messageAfter(action: () -> Unit): String {
        var message: String? = null
        // UNDISPATCHED runs the collector at once up to its first suspension, so it is already
        // waiting in first() when action runs.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) { message = errorReporter.first() }
        action()
        val deadline = System.currentTimeMillis() + 10_000
        while (message == null) {
            check(System.currentTimeMillis() < deadline) { "no message" }
            // Work posted to the main looper runs only when the test idles it, and the sleep lets
            // background threads make progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return message!!
    }
}
