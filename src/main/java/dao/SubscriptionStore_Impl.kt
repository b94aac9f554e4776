/*
 * Extends SubscriptionStoreQueries over a RoomDatabase and holds two SubscriptionAdapter
 * instances.
 */
package dao

import androidx.room.RoomDatabase

class SubscriptionStore_Impl(val database: RoomDatabase) : SubscriptionStoreQueries(database) {
    val readQueue = SubscriptionAdapter(1)
    val writeQueue = SubscriptionAdapter(2)
}
