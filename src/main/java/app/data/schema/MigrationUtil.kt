/*
 * Holds the migration chain and helpers for schema upgrades and subscription writes. MIGRATIONS
 * pairs each version step with the branch that SubscriptionSchemaMigration switches on.
 * columnExists backs addSubscriptionColumnIfMissing, so a column add can be repeated without
 * error. The two suspend functions run fixed sequences of blocks through performSuspending on a
 * store's database.
 */
package app.data.schema

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import sql.ToolbarContent
import androidx.room.util.performSuspending
import ranges.NumberUtils

object MigrationUtil {
    /**
     * Versions 1 to 2, 2 to 3 and 3 to 4 map to steps 0, 1 and 2; a new version needs an entry
     * here and a branch in migrate.
     */
    val MIGRATIONS = arrayOf<Migration>(
        SubscriptionSchemaMigration(1, 2, 0),
        SubscriptionSchemaMigration(2, 3, 1),
        SubscriptionSchemaMigration(3, 4, 2)
    )

    private fun columnExists(db: SQLiteConnection, table: String, column: String): Boolean {
        val cursor = db.prepare("PRAGMA table_info($table)")
        try {
            // Position of the "name" column in the pragma result, 1 if it is not reported
            val nameIndex = (NumberUtils.range(0, cursor.getColumnCount())).firstOrNull { cursor.getColumnName(it) == "name" } ?: 1
            while (cursor.step()) {
                if (cursor.getText(nameIndex) == column) return true
            }
        } finally {
            cursor.close()
        }
        return false
    }

    public fun addSubscriptionColumnIfMissing(db: SQLiteConnection, column: String, type: String) {
        if (!columnExists(db, "subscriptions", column)) {
            val sql = "ALTER TABLE subscriptions ADD COLUMN $column $type"
            ToolbarContent.execSql(db, sql)
        }
    }

    suspend fun saveSubscription(store: SubscriptionStore, id: String, names: ArrayList<Any>, urls: ArrayList<Any>, name: String, total: Long, used: Long, expiresAt: Long, lastSync: Long?, info: String?, supportUrl: String?) {
        // This first block runs read-only outside a transaction, and a null result ends the call
        // before any write.
        performSuspending(store.database, true, false, subscriptionBlock(id, 3)) ?: return
        if (names.isNotEmpty()) {
            val nameBuilder = StringBuilder("DELETE FROM profiles WHERE id IN (")
            // Adds one comma-separated placeholder per entry, so three entries give IN (?,?,?),
            // bound to the entries themselves.
            names.forEachIndexed { index, _ ->
                nameBuilder.append("?")
                if (index < names.size - 1) nameBuilder.append(",")
            }
            nameBuilder.append(")")
            performSuspending(store.database, false, true, queryBlock(nameBuilder.toString(), 3, names))
        }
        if (urls.isNotEmpty()) {
            performSuspending(store.database, false, true, queryBlock(store, 2, urls))
        }
        // Each write runs as its own transaction, in this order: profile deletion, the urls block,
        // then the update.
        performSuspending(store.database, false, true, UpdateSubscriptionQuery(name, total, used, expiresAt, lastSync, info, supportUrl, id))
    }

    suspend fun removeSubscription(store: SubscriptionStore, id: String) {
        // Two separate write transactions, code 4 first.
        performSuspending(store.database, false, true, subscriptionBlock(id, 4))
        performSuspending(store.database, false, true, subscriptionBlock(id, 5))
    }
}
