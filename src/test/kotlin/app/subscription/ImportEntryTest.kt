/*
 * Builds a real ProfileRepository and SubscriptionManager over an AppDatabase and a Ktor OkHttp
 * client, and wraps them in SubscriptionUseCases with a key cache on a temporary DataStore file.
 * The first test reads a file through FileReaderJob on Dispatchers.IO and imports its text. The
 * second feeds pasted text and shows that blank text, text with no valid link, an http link and a
 * subscription served by StandInServer each give a different outcome. The HTTP client and the
 * database are closed after each test.
 */
package app.subscription

import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.subscription2.ShareLinkParser
import app.subscription2.SubscriptionFailed
import app.subscription2.SubscriptionImported
import app.subscription2.SubscriptionInvalid
import app.subscription2.SubscriptionNone
import app.ui.FileReaderJob
import app.usecase.SubscriptionUseCases
import client.ApiClient
import com.dorrevo.vpnclient.data.local.AppDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

// The import entry points: a file's text read by FileReaderJob, and pasted text through
// SubscriptionUseCases.importSubscription (share links to profiles, an https link to a subscription).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImportEntryTest {
    @get:Rule val tmp = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = AppDatabase.build(context)
    private val http = HttpClient(OkHttp)
    private val profiles = ProfileRepository(ProfileLabelProvider(context), db.profileDao(), ShareLinkParser())
    /**
     * The manager gets the same profiles repository, so profiles from an imported subscription
     * land where the tests read them.
     */
    private val manager = SubscriptionManager(
        ProfileLabelProvider(context), db.subscriptionStore(), profiles, http,
        SubscriptionDeviceHeaders(hwid = "", osVersion = "15", deviceModel = "m", deviceLocale = ""),
    )
    /**
     * Lazy for the same reason as the rule's folder: tmp.root exists only once the test runs.
     */
    private val useCases by lazy {
        val cache = ApiClient(PreferenceDataStoreFactory.create { File(tmp.root, "cache.preferences_pb") })
        SubscriptionUseCases(profiles, manager, SubscriptionKeys(cache))
    }

    @After
    fun close() {
        http.close()
        db.close()
    }

    @Test
    fun fileTextIsReadAndItsLinksImported() = runBlocking {
        val file = tmp.newFile("servers.txt")
        file.writeText("\n  vless://id@one.example:443#One\ntrojan://pw@two.example:443#Two\nvless://broken\n\n")
        @Suppress("UNCHECKED_CAST")
        val read = FileReaderJob(context, Uri.fromFile(file), null) as suspend CoroutineScope.() -> String
        val text = withContext(Dispatchers.IO, read)
        // The file begins with a blank line and spaces, yet the returned text starts at the first
        // link.
        assertTrue(text.startsWith("vless://id@one.example"))

        val outcome = useCases.importSubscription(text) as SubscriptionImported
        assertEquals(2, outcome.importedCount)
        assertEquals(listOf("One", "Two"), profiles.profiles.first().map { it.name }.sorted())
    }

    @Test
    fun pastedTextIsDispatched() = runBlocking {
        assertEquals(SubscriptionNone, useCases.importSubscription("  \n "))
        assertEquals(SubscriptionInvalid, useCases.importSubscription("hello\nvless://broken"))
        assertTrue(useCases.importSubscription("http://panel.example/sub") is SubscriptionFailed)
        // None of the three calls above stored any profile.
        assertEquals(emptyList<Any>(), profiles.profiles.first())

        File(tmp.root, "sub").mkdirs()
        // StandInServer serves this file under /sub/gamma, below its baseUrl.
        File(tmp.root, "sub/gamma").writeText("vless://id@one.example:443#One\n")
        val server = StandInServer(tmp.root).start()
        try {
            val outcome = useCases.importSubscription("${server.baseUrl}/sub/gamma") as SubscriptionImported
            assertEquals(1, outcome.importedCount)
            // The returned subscriptionId matches the one subscription the manager now holds.
            assertEquals(outcome.subscriptionId, manager.subscriptions.first().single().id)
            // No HWID known: no device headers are sent.
            assertEquals(null, server.subscriptionRequests.getValue("gamma")["x-hwid"])
        } finally {
            server.stop()
        }
    }
}
