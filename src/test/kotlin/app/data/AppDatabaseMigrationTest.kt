/*
 * Writes a version-1 database file by hand, with the old profiles and subscriptions tables and one
 * row in each, then opens it through AppDatabase.build. Opening the file runs the migrations. The
 * test then checks that both rows come back with their values, that the new subscription columns
 * hold defaults, and that the file reports version 4.
 */
package app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity
import com.dorrevo.vpnclient.data.local.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A version-1 database file opened by the app: Room runs the migrations 1 to 4 and then validates
// the schema against AppDatabaseOpenDelegate (a mismatch throws on open).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseMigrationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun version1DatabaseIsMigratedTo4AndKeepsItsRows() = runBlocking {
        // The file must sit at the path AppDatabase opens, so that this hand-made schema is the
        // one that gets migrated.
        val file = context.getDatabasePath(AppDatabase.FILE_NAME)
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL(
                "CREATE TABLE profiles (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, type TEXT NOT NULL, " +
                    "serverAddress TEXT NOT NULL, serverPort INTEGER NOT NULL, rawConfig TEXT NOT NULL, " +
                    "subscriptionId TEXT, createdAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL)",
            )
            v1.execSQL(
                "CREATE TABLE subscriptions (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, url TEXT NOT NULL, " +
                    "lastSyncAt INTEGER, createdAt INTEGER NOT NULL)",
            )
            v1.execSQL("INSERT INTO subscriptions VALUES ('s1', 'Provider', 'https://sub.example/a', 2000, 1000)")
            v1.execSQL("INSERT INTO profiles VALUES ('p1', 'Berlin', 'VLESS', 'de.example', 443, 'vless://p1', 's1', 10, 20)")
            // Without this the file would report version 0, and Room would not treat it as a
            // version-1 database to migrate.
            v1.version = 1
        }

        val db = AppDatabase.build(context)
        try {
            // The old lastSyncAt 2000 and createdAt 1000 keep their values. The fields added
            // between them come back as 0, 0 and null, and the last two as null.
            assertEquals(
                SubscriptionEntity("s1", "Provider", "https://sub.example/a", 2000L, 0L, 0L, null, 1000L, null, null),
                db.subscriptionStore().getById("s1"),
            )
            assertEquals(
                listOf(ProfileEntity("p1", "Berlin", "VLESS", "de.example", 443, "vless://p1", "s1", 10L, 20L)),
                db.profileDao().getBySubscription("s1"),
            )
            // Reading the version through the open helper confirms the migrations reached 4.
            assertEquals(4, db.openHelper.readableDatabase.version)
        } finally {
            // Closing in finally releases the database even when an assertion fails.
            db.close()
        }
    }
}
