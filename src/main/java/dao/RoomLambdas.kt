package dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity

// The Room kinds of two merged lambda classes of the first commit that do not compile yet, because
// their other kinds are config-builder and Compose code: app.config.ConfigLambda (5, 6, 7) and
// app.data.schema.StoreActionFunction (0 to 3). Same SQL and the same work. Once one of those
// classes compiles, its function here goes and the DAO Impls import the class instead.

/** ConfigLambda kinds 5 to 7: every profile, every subscription, every subscription newest first. */
internal fun ConfigLambda(kind: Int): (SQLiteConnection) -> Any? = { connection ->
    when (kind) {
        5 -> connection.prepare("SELECT * FROM profiles ORDER BY updatedAt DESC").use(::readProfiles)
        6 -> connection.prepare("SELECT * FROM subscriptions").use(::readSubscriptions)
        7 -> connection.prepare("SELECT * FROM subscriptions ORDER BY createdAt DESC").use(::readSubscriptions)
        else -> throw IllegalArgumentException("ConfigLambda($kind) is not a table read")
    }
}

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

private fun readProfiles(statement: SQLiteStatement): List<ProfileEntity> {
    val id = getColumnIndexOrThrow(statement, "id")
    val name = getColumnIndexOrThrow(statement, "name")
    val type = getColumnIndexOrThrow(statement, "type")
    val serverAddress = getColumnIndexOrThrow(statement, "serverAddress")
    val serverPort = getColumnIndexOrThrow(statement, "serverPort")
    val rawConfig = getColumnIndexOrThrow(statement, "rawConfig")
    val subscriptionId = getColumnIndexOrThrow(statement, "subscriptionId")
    val createdAt = getColumnIndexOrThrow(statement, "createdAt")
    val updatedAt = getColumnIndexOrThrow(statement, "updatedAt")
    val result = mutableListOf<ProfileEntity>()
    while (statement.step()) {
        result += ProfileEntity(
            statement.getText(id), statement.getText(name), statement.getText(type),
            statement.getText(serverAddress), statement.getLong(serverPort).toInt(), statement.getText(rawConfig),
            statement.textOrNull(subscriptionId), statement.getLong(createdAt), statement.getLong(updatedAt),
        )
    }
    return result
}

private fun readSubscriptions(statement: SQLiteStatement): List<SubscriptionEntity> {
    val id = getColumnIndexOrThrow(statement, "id")
    val name = getColumnIndexOrThrow(statement, "name")
    val url = getColumnIndexOrThrow(statement, "url")
    val lastSyncAt = getColumnIndexOrThrow(statement, "lastSyncAt")
    val usedBytes = getColumnIndexOrThrow(statement, "usedBytes")
    val totalBytes = getColumnIndexOrThrow(statement, "totalBytes")
    val expiresAt = getColumnIndexOrThrow(statement, "expiresAt")
    val createdAt = getColumnIndexOrThrow(statement, "createdAt")
    val infoMessage = getColumnIndexOrThrow(statement, "infoMessage")
    val supportUrl = getColumnIndexOrThrow(statement, "supportUrl")
    val result = mutableListOf<SubscriptionEntity>()
    while (statement.step()) {
        result += SubscriptionEntity(
            statement.getText(id), statement.getText(name), statement.getText(url),
            statement.longOrNull(lastSyncAt), statement.getLong(usedBytes), statement.getLong(totalBytes),
            statement.longOrNull(expiresAt), statement.getLong(createdAt),
            statement.textOrNull(infoMessage), statement.textOrNull(supportUrl),
        )
    }
    return result
}

private fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

private fun SQLiteStatement.longOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)
