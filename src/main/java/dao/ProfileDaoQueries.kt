package dao

import app.config.ConfigLambda
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.data.schema.ProfileDao
import app.data.schema.ProfileEntity
import app.data.schema.ProfileQuery
import app.data.schema.StoreActionFunction
import kotlinx.coroutines.flow.Flow

/**
 * The methods of [ProfileDao_Impl], the Room DAO implementation (which keeps its insert adapter):
 * its query lambdas, run the way Room's generated code runs them, reads and writes through
 * performSuspending and observed tables through createFlow.
 */
abstract class ProfileDaoQueries(private val db: RoomDatabase) : ProfileDao {
    /**
     * The whole list is emitted again after every write to the profiles table.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeTable(): Flow<List<ProfileEntity>> =
        createFlow(db, false, arrayOf("profiles"), ConfigLambda(5)) as Flow<List<ProfileEntity>>

    @Suppress("UNCHECKED_CAST")
    override suspend fun getBySubscription(subscriptionId: String): List<ProfileEntity> =
        performSuspending(db, true, false, ProfileQuery(subscriptionId, 0)) as List<ProfileEntity>

    /**
     * This returns the number of deleted rows, which is 0 when no profile has that id.
     */
    override suspend fun deleteImportedProfile(id: String): Int =
        performSuspending(db, false, true, ProfileQuery(id, 1)) as Int

    /**
     * This returns null when no profile has the id.
     */
    override suspend fun getById(id: String): ProfileEntity? =
        performSuspending(db, true, false, ProfileQuery(id, 2)) as ProfileEntity?

    override suspend fun upsertAll(profiles: List<ProfileEntity>) {
        // StoreActionFunction kind 0 takes the list as an ArrayList.
        performSuspending(db, false, true, StoreActionFunction(this, 0, ArrayList(profiles)))
    }
}
