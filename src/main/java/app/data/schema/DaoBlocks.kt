package app.data.schema

import androidx.room.RoomDatabase
import dao.ProfileDao_Impl
import dao.SubscriptionStore_Impl

// Names that MigrationUtil and StoreActionFunction use for things that stand elsewhere under
// other names.

/** ProfileQuery(key, kind): 3 reads subscription [key], 4 deletes its profiles, 5 deletes it. */
internal fun subscriptionBlock(key: String, kind: Int) = ProfileQuery(key, kind)

/** StoreActionFunction(a, kind, b): 2 inserts the profiles b, 3 runs the statement a with the strings b. */
internal fun queryBlock(a: Any?, kind: Int, b: Any?) = StoreActionFunction(a, kind, b)

/** The database the store runs on. */
internal val SubscriptionStore.database: RoomDatabase
    get() = (this as SubscriptionStore_Impl).database

// StoreActionFunction kinds 0 to 2 reach the insert adapters through the DAO interfaces.

/** The profiles adapter of the profile DAO (kind 0). */
internal val ProfileDao.insertAdapter: ProfileEntityInsertAdapter
    get() = (this as ProfileDao_Impl).insertAdapter

/**
 * The subscriptions adapter (kind 1 binds a SubscriptionEntity with it). In the Impl that is
 * readQueue (typeKey 1); the Impl's own writeQueue (typeKey 2) writes profiles.
 */
internal val SubscriptionStore.writeQueue: ProfileEntityInsertAdapter
    get() = (this as SubscriptionStore_Impl).readQueue

/** The profiles adapter of the subscription store (kind 2). */
internal val SubscriptionStore.listInsertAdapter: ProfileEntityInsertAdapter
    get() = (this as SubscriptionStore_Impl).writeQueue
