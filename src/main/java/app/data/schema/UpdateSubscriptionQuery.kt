/*
 * A function object that overwrites one subscription row's name, usage, expiry and message columns
 * when invoked with a SQLite connection. The caller supplies the connection, and the row is
 * matched by id.
 */
package app.data.schema

import androidx.sqlite.SQLiteConnection

class UpdateSubscriptionQuery(
    val name: String,
    val lastSyncAt: Long,
    val usedBytes: Long,
    val totalBytes: Long,
    val expiresAt: Long?,
    val infoMessage: String?,
    val supportUrl: String?,
    val id: String
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare("UPDATE subscriptions SET name = ?, lastSyncAt = ?, usedBytes = ?, totalBytes = ?, expiresAt = ?, infoMessage = ?, supportUrl = ? WHERE id = ?")
        try {
            statement.bindText(1, name)
            statement.bindLong(2, lastSyncAt)
            statement.bindLong(3, usedBytes)
            statement.bindLong(4, totalBytes)
            val expires = expiresAt
            // Nullable columns need an explicit bindNull, because bindLong and bindText accept
            // only non-null values.
            if (expires == null) statement.bindNull(5) else statement.bindLong(5, expires)
            val message = infoMessage
            if (message == null) statement.bindNull(6) else statement.bindText(6, message)
            val support = supportUrl
            if (support == null) statement.bindNull(7) else statement.bindText(7, support)
            // Index 8 binds the WHERE id placeholder, matching the order of the eight question
            // marks.
            statement.bindText(8, id)

            // If no row has this id, the update changes nothing and raises no error.
            statement.step()
        } finally {
            // Runs even when a bind or step throws, so the prepared statement is always released.
            statement.close()
        }
    }
}
