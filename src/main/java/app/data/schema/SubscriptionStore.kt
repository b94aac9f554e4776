package app.data.schema

import androidx.room.RoomDatabase

class SubscriptionStore(val database: RoomDatabase) {
    /**
     * The read and write adapters differ only in the integer they are built with.
     */
    val readQueue = SubscriptionAdapter(1)
    val writeQueue = SubscriptionAdapter(2)
}
