package dao

import app.config.ConfigLambda
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.data.schema.ProfileEntity
import app.data.schema.ProfileQuery
import app.data.schema.StoreActionFunction
import app.data.schema.SubscriptionEntity
import app.data.schema.SubscriptionStore
import app.data.schema.deleteSubscriptionAction
import app.data.schema.updateSubscriptionAction
import kotlinx.coroutines.flow.Flow

/**
 * The methods of [SubscriptionStore_Impl], the Room DAO implementation (which keeps the insert
 * adapters: readQueue, typeKey 1, writes subscriptions; writeQueue, typeKey 2, profiles). Bodies as
 * in [ProfileDaoQueries].
 */
abstract class SubscriptionStoreQueries(private val db: RoomDatabase) : SubscriptionStore {
    /**
     * This emits again after every change to the subscriptions table. Writes to profiles alone do
     * not trigger it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeAll(): Flow<List<SubscriptionEntity>> =
        createFlow(db, false, arrayOf("subscriptions"), ConfigLambda(7)) as Flow<List<SubscriptionEntity>>

    @Suppress("UNCHECKED_CAST")
    override suspend fun getAll(): List<SubscriptionEntity> =
        performSuspending(db, true, false, ConfigLambda(6)) as List<SubscriptionEntity>

    /**
     * This returns null when no subscription has the id.
     */
    override suspend fun getById(id: String): SubscriptionEntity? =
        performSuspending(db, true, false, ProfileQuery(id, 3)) as SubscriptionEntity?

    override suspend fun insert(subscription: SubscriptionEntity) {
        // The subscription goes through StoreActionFunction kind 1, not through a ProfileQuery
        // like the single-id writes.
        performSuspending(db, false, true, StoreActionFunction(this, 1, subscription))
    }

    override suspend fun delete(id: String) {
        // This is a single write with no transaction around it; deleteWithProfiles is the
        // transactional variant.
        performSuspending(db, false, true, ProfileQuery(id, 5))
    }

    // The two multi-statement writes are Room @Transaction methods: their steps share one
    // transaction, so a failure leaves neither the profiles nor the subscription row half-changed.

    override suspend fun deleteWithProfiles(id: String) {
        performInTransactionSuspending(db) { deleteSubscriptionAction(this, id) }
    }

    override suspend fun updateAfterRefresh(
        id: String,
        removedProfileIds: List<String>,
        profiles: List<ProfileEntity>,
        name: String,
        lastSyncAt: Long,
        usedBytes: Long,
        totalBytes: Long,
        expiresAt: Long?,
        infoMessage: String?,
        supportUrl: String?,
    ) {
        // The nullable fields expiresAt, infoMessage and supportUrl are passed on as they are,
        // null included.
        performInTransactionSuspending(db) {
            updateSubscriptionAction(
                this, id, ArrayList<Any>(removedProfileIds), ArrayList<Any>(profiles), name,
                lastSyncAt, usedBytes, totalBytes, expiresAt, infoMessage, supportUrl,
            )
        }
    }
}
