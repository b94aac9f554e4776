/*
 * Imports four pasted share links through ProfileRepository into a Room database built for each
 * test, then reads them back through the profiles flow and findProfile, and deletes one by id. Two
 * of the links are malformed. The counts, names and types show that those two are skipped and that
 * the stored rows keep paste order.
 */
package app.subscription

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.billing.OutboundType
import app.subscription2.ShareLinkParser
import com.dorrevo.vpnclient.data.local.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Share links pasted by hand, imported through ProfileRepository into the Room database.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Each test instance builds its own database, and close() after each test releases it.
     */
    private val db = AppDatabase.build(context)
    private val repository = ProfileRepository(ProfileLabelProvider(context), db.profileDao(), ShareLinkParser())

    @After
    fun close() = db.close()

    @Test
    fun pastedLinksAreImportedAndMalformedOnesReportedNotStored() = runBlocking {
        // The second link has no port and the fourth is not a link, so only One and Three parse.
        val links = arrayListOf(
            "vless://uuid-1@one.example:443?security=tls#One",
            "vless://uuid-2@two.example",
            "trojan://secret@three.example:8443#Three",
            "not a link",
        )
        val result = repository.importProfiles(links)
        assertEquals(2, result.importedCount)
        // failedCount is given the number of links offered; with 4 offered and 2 imported the
        // result is 2.
        assertEquals(2, result.failedCount(links.size))
        assertEquals("One", result.firstProfileName)

        val stored = repository.profiles.first()
        assertEquals(listOf("One", "Three"), stored.map { it.name })
        assertEquals(listOf(OutboundType.VLESS, OutboundType.TROJAN), stored.map { it.type })
        // Pasted profiles belong to no subscription.
        assertTrue(stored.all { it.subscriptionId == null })
        assertEquals("three.example", repository.findProfile(stored[1].id)?.serverAddress)

        // The bulk delete removes a hand-imported profile by id.
        assertTrue(repository.deleteImportedProfile(stored[0].id))
        // Deleting the same id again returns false instead of throwing.
        assertFalse(repository.deleteImportedProfile(stored[0].id))
        assertNull(repository.findProfile(stored[0].id))
    }
}
