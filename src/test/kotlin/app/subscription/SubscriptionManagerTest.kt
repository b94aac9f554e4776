package app.subscription

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.subscription2.ShareLinkParser
import com.dorrevo.vpnclient.data.local.AppDatabase
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import java.io.File
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

// Subscriptions fetched from the stand-in panel over HTTPS and kept in the Room database.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionManagerTest {
    @get:Rule val tmp = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = AppDatabase.build(context)
    private val http = HttpClient(OkHttp)
    private val profiles = ProfileRepository(ProfileLabelProvider(context), db.profileDao(), ShareLinkParser())
    /**
     * These are fixed device values, and the first test checks that each one is sent as a request
     * header.
     */
    private val device = SubscriptionDeviceHeaders(hwid = "hw-1", osVersion = "15", deviceModel = "Google Pixel 9", deviceLocale = "ru-RU")
    private val manager = SubscriptionManager(ProfileLabelProvider(context), db.subscriptionStore(), profiles, http, device)
    /**
     * The server is lazy because tmp.root is only usable once the TemporaryFolder rule has created
     * the folder, and that happens after the fields are initialised.
     */
    private val server by lazy { StandInServer(tmp.root).start() }

    @After
    fun close() {
        server.stop()
        http.close()
        db.close()
    }

    /**
     * A second call with the same name overwrites the body. A headers file written earlier stays,
     * since nothing deletes it.
     */
    private fun serve(name: String, body: String, headers: String? = null) {
        File(tmp.root, "sub").mkdirs()
        File(tmp.root, "sub/$name").writeText(body)
        if (headers != null) File(tmp.root, "sub/$name.headers").writeText(headers)
    }

    private val linkA = "vless://uuid-a@a.example:443?security=tls&sni=a.example#A"
    private val linkB = "trojan://pw@b.example:443?security=tls#B"
    /**
     * This ss link's user info is the standard-alphabet Base64 of method:password.
     */
    private val linkC = "ss://" + Base64.getEncoder().encodeToString("aes-256-gcm:secret".toByteArray()) + "@c.example:8388#C"

    @Test
    fun addedWithDeviceHeadersAndPanelHeadersThenRefreshedAndRemoved() = runBlocking {
        // The title header carries the base64: prefix, so the stored name must be the decoded
        // text, not the body's title.
        val title = Base64.getEncoder().encodeToString("Панель".toByteArray())
        serve(
            "alpha", "#profile-title: Body title\n#announce: from the body\n$linkA\n$linkB\n",
            "profile-title: base64:$title\nsubscription-userinfo: upload=100; download=200; total=1000; expire=1900000000\n" +
                "announce: Hello\nsupport-url: https://support.example/help\n",
        )
        val url = "${server.baseUrl}/sub/alpha"
        // The body holds two links, so importedCount is 2, and updatedExisting is false because
        // the URL is new.
        val added = manager.addSubscription(url).getOrThrow()
        assertEquals(2, added.importedCount)
        assertEquals(false, added.updatedExisting)

        val sent = server.subscriptionRequests.getValue("alpha")
        assertEquals("hw-1", sent["x-hwid"])
        // x-device-os is sent as Android, while the other three values come from device in order.
        assertEquals(listOf("Android", "15", "Google Pixel 9", "ru-RU"), listOf("x-device-os", "x-ver-os", "x-device-model", "x-device-locale").map(sent::get))
        // the app sends its own User-Agent, not the HTTP client's default
        assertTrue(sent["user-agent"]!!.let { it.isNotBlank() && !it.startsWith("okhttp") })

        // Headers win over the body's metadata; traffic is upload + download, expiry seconds become millis.
        val row = manager.subscriptions.toSubscriptions().first().single()
        // 300 is upload 100 plus download 200. 1_900_000_000 seconds times 1000 gives the expiry
        // in milliseconds.
        assertEquals(listOf<Any?>("Панель", url, 300L, 1000L, 1_900_000_000_000L, "Hello", "https://support.example/help"),
            listOf(row.name, row.url, row.usedBytes, row.totalBytes, row.expiresAt, row.infoMessage, row.supportUrl))
        assertNotNull(row.lastSyncAt)
        // The rows are kept by name so that ids and creation times can be compared after the
        // refresh.
        val before = db.profileDao().getBySubscription(added.subscriptionId).associateBy { it.name }
        assertEquals(setOf("A", "B"), before.keys)

        // A hand-imported profile is not touched by the subscription's refresh or removal.
        profiles.importProfiles(arrayListOf(linkC))

        // The panel now lists A (unchanged), C (new) and no longer B; B's link changed name to B2.
        serve("alpha", "$linkA\n$linkC\n${linkB.replace("#B", "#B2")}\n")
        // The result is the number of servers in the new body: A, C and B2.
        assertEquals(3, manager.refreshSubscription(added.subscriptionId).getOrThrow())
        val after = db.profileDao().getBySubscription(added.subscriptionId).associateBy { it.name }
        assertEquals(setOf("A", "B2", "C"), after.keys)
        // A's row keeps its id and creation time, so an unchanged link is updated in place rather
        // than recreated.
        assertEquals(before.getValue("A").id, after.getValue("A").id)
        assertEquals(before.getValue("A").createdAt, after.getValue("A").createdAt)
        // B's row is gone, so the link with a new name is stored as a new server, not treated as a
        // rename.
        assertNull(db.profileDao().getById(before.getValue("B").id))

        // Adding the same link again refreshes the existing subscription.
        assertEquals(true, manager.addSubscription("$url/").getOrThrow().updatedExisting)
        // The trailing slash is normalised away, so both URLs match and one subscription remains.
        assertEquals(1, manager.subscriptions.first().size)

        // An error status fails the refresh and keeps the stored servers.
        File(tmp.root, "sub/alpha").delete()
        // With the file deleted, the request gets HTTP 404, which the manager reports as this
        // message.
        assertEquals("Ошибка сервера (HTTP 404)", manager.refreshSubscription(added.subscriptionId).exceptionOrNull()?.message)
        // The profiles from the last good refresh are still stored.
        assertEquals(after.keys, db.profileDao().getBySubscription(added.subscriptionId).map { it.name }.toSet())

        manager.removeSubscription(added.subscriptionId)
        assertEquals(emptyList<Any>(), manager.subscriptions.first())
        // Only the hand-imported C is left, with no subscription, because the subscription's own
        // rows went with it.
        assertEquals(listOf(null), db.profileDao().observeTable().first().map { it.subscriptionId })
    }

    @Test
    fun base64BodyIsDecoded() = runBlocking {
        serve("beta", "$linkA\n$linkB\n")
        // Both links written to beta come back through the .b64 URL, so the manager decodes this
        // body.
        val added = manager.addSubscription("${server.baseUrl}/sub/beta.b64").getOrThrow()
        assertEquals(2, added.importedCount)
        assertEquals(listOf("A", "B"), profiles.listProfiles(added.subscriptionId).map { it.name }.sorted())
        // refreshAll covers every stored subscription: 2 profiles from 1 subscription, with no
        // failures.
        val report = manager.refreshAll()
        assertEquals(listOf(2, 1, 0), listOf(report.importedCount, report.subscriptionCount, report.failures.size))
        assertEquals(2, manager.updateAllSubscriptions().getOrThrow())
    }

    @Test
    fun bodyWithoutServersIsRefusedAndNothingStored() = runBlocking {
        // The body holds a comment line and plain text, so nothing in it parses as a server.
        serve("empty", "# nothing here\njust text\n")
        val result = manager.addSubscription("${server.baseUrl}/sub/empty")
        assertEquals("В подписке нет серверов", result.exceptionOrNull()?.message)
        // The refusal comes before anything is written, so there is no subscription row and no
        // profile.
        assertEquals(emptyList<Any>(), db.subscriptionStore().getAll())
        assertEquals(emptyList<Any>(), db.profileDao().observeTable().first())
        // http:// links are refused before any request.
        assertTrue(manager.addSubscription("http://127.0.0.1/sub/empty").isFailure)
    }

    @Test
    fun managedSubscriptionIsReplacedWhenItsLinkChanges() = runBlocking {
        serve("old", "$linkA\n")
        serve("new", "$linkB\n$linkC\n")
        val oldUrl = "${server.baseUrl}/sub/old"
        // With an empty current id and URL nothing is managed yet, so the link is added with one
        // server and updatedExisting false.
        val first = manager.replaceManagedSubscription(oldUrl, "", "").getOrThrow()
        assertEquals(listOf(1, 0), listOf(first.importedCount, if (first.updatedExisting) 1 else 0))

        // The same link again refreshes the managed subscription in place.
        val again = manager.replaceManagedSubscription(oldUrl, first.subscriptionId, oldUrl).getOrThrow()
        // Passing the current id and URL with the same link keeps the id and refreshes in place.
        assertEquals(first.subscriptionId, again.subscriptionId)
        assertEquals(listOf(false, true), listOf(again.changedUrl, again.updatedExisting))

        // A new link (a new purchase) adds the new subscription and removes the previous one.
        val replaced = manager.replaceManagedSubscription("${server.baseUrl}/sub/new", first.subscriptionId, oldUrl).getOrThrow()
        // A different link imports B and C and reports changedUrl.
        assertEquals(listOf(2, 1), listOf(replaced.importedCount, if (replaced.changedUrl) 1 else 0))
        // The previous managed subscription is removed, so only the new id is listed.
        assertEquals(listOf(replaced.subscriptionId), manager.subscriptions.first().map { it.id })
        assertEquals(listOf("B", "C"), db.profileDao().observeTable().first().map { it.name }.sorted())
        // An http:// link is refused here too.
        assertEquals("Подписки по http:// не поддерживаются — используйте https://.",
            manager.replaceManagedSubscription("http://127.0.0.1/sub/new", replaced.subscriptionId, "").exceptionOrNull()?.message)
    }
}
