package app.data.schema

import kotlinx.coroutines.flow.Flow

// The Room DAO interfaces, with the methods their callers use (ProfileRepository,
// SubscriptionManager). AppDatabase_Impl builds them as dao.ProfileDao_Impl and
// dao.SubscriptionStore_Impl.

/** Table `profiles`. */
interface ProfileDao {
    /** Every profile, most recently updated first, re-emitted when the table changes. */
    fun observeTable(): Flow<List<ProfileEntity>>

    /** The profiles of one subscription, most recently updated first. */
    suspend fun getBySubscription(subscriptionId: String): List<ProfileEntity>

    /**
     * Deletes the profile [id] if it belongs to no subscription (a profile added by hand) and
     * returns the number of rows deleted, 0 or 1.
     */
    suspend fun deleteImportedProfile(id: String): Int

    /**
     * Returns null when no profile has this id. This is a one-shot read, unlike observeTable.
     */
    suspend fun getById(id: String): ProfileEntity?

    /** Inserts the profiles, replacing rows with the same id. */
    suspend fun upsertAll(profiles: List<ProfileEntity>)
}

/** Table `subscriptions`, and the profiles a subscription refresh replaces. */
interface SubscriptionStore {
    /** Every subscription, newest first, re-emitted when the table changes. */
    fun observeAll(): Flow<List<SubscriptionEntity>>

    /**
     * A one-shot read of every subscription. Use observeAll to follow changes.
     */
    suspend fun getAll(): List<SubscriptionEntity>

    /**
     * Returns null when no subscription has this id, for example after delete or
     * deleteWithProfiles removed it.
     */
    suspend fun getById(id: String): SubscriptionEntity?

    /** Inserts the subscription, replacing a row with the same id. */
    suspend fun insert(subscription: SubscriptionEntity)

    /** Deletes the subscription row only; its profiles stay. */
    suspend fun delete(id: String)

    /** Deletes the subscription and its profiles, in one transaction. */
    suspend fun deleteWithProfiles(id: String)

    /**
     * Stores the result of a refresh, in one transaction, if subscription [id] still exists:
     * deletes the profiles [removedProfileIds], inserts or replaces [profiles], and updates the
     * row's name, sync time, traffic, expiry, info message and support link.
     */
    suspend fun updateAfterRefresh(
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
    )
}
