/*
 * Runs one scenario against the DAOs of a database built the way the app builds it. A subscription
 * with two profiles and one hand-added profile is stored and read back, refreshed in one call,
 * then deleted. The asserted lists also fix the order each query returns. The delete counts show
 * which profiles deleteImportedProfile may remove.
 */
package app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity
import com.dorrevo.vpnclient.data.local.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The DAOs of the app's database file, through AppDatabase.build: store, read back, refresh, delete.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    /**
     * Each test instance builds its own database, and close releases it after the test.
     */
    private val db = AppDatabase.build(ApplicationProvider.getApplicationContext<Context>())

    @After
    fun close() = db.close()

    private fun profile(id: String, subscriptionId: String?, updatedAt: Long) =
        ProfileEntity(id, "Server $id", "VLESS", "$id.example", 443, "vless://$id", subscriptionId, 1L, updatedAt)

    @Test
    fun subscriptionAndProfilesAreStoredRefreshedAndDeletedTogether() = runBlocking {
        val profiles = db.profileDao()
        val subscriptions = db.subscriptionStore()
        subscriptions.insert(SubscriptionEntity("s1", "Provider", "https://sub.example/a", 1_000L))
        profiles.upsertAll(listOf(profile("p1", "s1", 10), profile("p2", "s1", 20), profile("own", null, 5)))

        assertEquals(SubscriptionEntity("s1", "Provider", "https://sub.example/a", 1_000L), subscriptions.getById("s1"))
        assertEquals(profile("p1", "s1", 10), profiles.getById("p1"))
        // A subscription's profiles come back by updatedAt descending: p2 (20) before p1 (10).
        assertEquals(listOf("p2", "p1"), profiles.getBySubscription("s1").map { it.id })

        // Removes p1, adds p3, and rewrites the subscription's name, sync time, usage, expiry and
        // messages in one transaction.
        subscriptions.updateAfterRefresh(
            "s1", removedProfileIds = listOf("p1"), profiles = listOf(profile("p3", "s1", 30)),
            name = "Renamed", lastSyncAt = 2_000L, usedBytes = 5L, totalBytes = 50L, expiresAt = 9_000L,
            infoMessage = "News", supportUrl = null,
        )
        // The url and createdAt (1000) survive from the insert; every other field comes from the
        // refresh.
        assertEquals(
            listOf(SubscriptionEntity("s1", "Renamed", "https://sub.example/a", 2_000L, 5L, 50L, 9_000L, 1_000L, "News", null)),
            subscriptions.observeAll().first(),
        )
        // The whole table is listed by updatedAt descending: p3 (30), p2 (20), own (5). p1 is
        // gone.
        assertEquals(listOf("p3", "p2", "own"), profiles.observeTable().first().map { it.id })

        // A subscription's profile is not deleted as a hand-added one; a hand-added one is.
        assertEquals(0, profiles.deleteImportedProfile("p2"))
        assertEquals(1, profiles.deleteImportedProfile("own"))

        // This also deletes the subscription's remaining profiles p3 and p2. Since own was already
        // deleted, the profiles table ends empty.
        subscriptions.deleteWithProfiles("s1")
        assertNull(subscriptions.getById("s1"))
        assertEquals(emptyList<SubscriptionEntity>(), subscriptions.getAll())
        assertEquals(emptyList<ProfileEntity>(), profiles.observeTable().first())
    }
}
