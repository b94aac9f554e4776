package dao

import androidx.sqlite.SQLiteConnection

// The Room kinds of a merged lambda class of the first commit that does not compile yet, because
// its other kinds are Compose code: app.data.schema.StoreActionFunction (0 to 3). Same SQL and the
// same work. Once that class compiles, this function goes and the DAO Impls import the class instead.

/**
 * StoreActionFunction kinds 0 to 3: 0 inserts profiles [profileId] with the ProfileDao's adapter,
 * 1 the subscription [profileId], 2 profiles [profileId] with the SubscriptionStore's adapter;
 * 3 runs the statement [subscriptionId] with the strings [profileId] bound in order.
 */
internal fun StoreActionFunction(subscriptionId: Any?, typeKey: Int, profileId: Any?): (SQLiteConnection) -> Any? = { connection ->
    when (typeKey) {
        0 -> (subscriptionId as ProfileDao_Impl).insertAdapter.insert(connection, profileId as List<*>)
        // readQueue (typeKey 1) is the subscriptions adapter; the first commit's kind 1 names it
        // writeQueue, which is the profiles one.
        1 -> (subscriptionId as SubscriptionStore_Impl).readQueue.insert(connection, profileId)
        2 -> (subscriptionId as SubscriptionStore_Impl).writeQueue.insert(connection, profileId as List<*>)
        3 -> connection.prepare(subscriptionId as String).use { statement ->
            (profileId as List<*>).forEachIndexed { index, arg -> statement.bindText(index + 1, arg as String) }
            statement.step()
            Unit
        }
        else -> throw IllegalArgumentException("StoreActionFunction kind $typeKey is not a database write")
    }
}
