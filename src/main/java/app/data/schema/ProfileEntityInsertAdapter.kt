/*
 * Turns ProfileEntity or SubscriptionEntity objects into parameters of an INSERT OR REPLACE
 * statement, with typeKey choosing both the SQL text in createSql and the binding in bind. For
 * each typeKey the two methods must agree on table, column order and placeholder count. typeKey 1
 * targets subscriptions, while 0 and every other value target profiles.
 */
package app.data.schema

import androidx.sqlite.SQLiteStatement
import app.utils.StringUtils
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity

/**
 * typeKey is fixed at construction, so one instance always writes to a single table.
 */
class ProfileEntityInsertAdapter(val typeKey: Int) :
    StringUtils(0) {

    /**
     * With INSERT OR REPLACE, a row whose unique key clashes with the new one is replaced instead
     * of raising a conflict error.
     */
    override fun createSql(): String = when (typeKey) {
        0 -> "INSERT OR REPLACE INTO `profiles` (`id`,`name`,`type`,`serverAddress`,`serverPort`,`rawConfig`,`subscriptionId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT OR REPLACE INTO `subscriptions` (`id`,`name`,`url`,`lastSyncAt`,`usedBytes`,`totalBytes`,`expiresAt`,`createdAt`,`infoMessage`,`supportUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `profiles` (`id`,`name`,`type`,`serverAddress`,`serverPort`,`rawConfig`,`subscriptionId`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Placeholder positions are 1-based and follow the column list in createSql. The entity must
     * be of the type this typeKey expects, or the cast throws ClassCastException.
     */
    override fun bind(stmt: SQLiteStatement, entity: Any?) {
        when (typeKey) {
            0 -> {
                entity as ProfileEntity
                stmt.bindText(1, entity.id)
                stmt.bindText(2, entity.name)
                stmt.bindText(3, entity.type)
                stmt.bindText(4, entity.serverAddress)
                // serverPort is an Int widened to Long for binding, and ProfileQuery narrows it
                // back with toInt when reading.
                stmt.bindLong(5, entity.serverPort.toLong())
                stmt.bindText(6, entity.rawConfig)
                val subId = entity.subscriptionId
                // A null subscriptionId is written as SQL NULL rather than text, which is what the
                // IS NULL filter in ProfileQuery kind 1 matches.
                if (subId == null) stmt.bindNull(7) else stmt.bindText(7, subId)
                stmt.bindLong(8, entity.createdAt)
                stmt.bindLong(9, entity.updatedAt)
            }
            1 -> {
                entity as SubscriptionEntity
                stmt.bindText(1, entity.id)
                stmt.bindText(2, entity.name)
                stmt.bindText(3, entity.url)
                val lastSync = entity.lastSyncAt
                // Each of the four nullable subscription fields (lastSyncAt, expiresAt,
                // infoMessage, supportUrl) gets an explicit bindNull when absent.
                if (lastSync == null) stmt.bindNull(4) else stmt.bindLong(4, lastSync)
                stmt.bindLong(5, entity.usedBytes)
                stmt.bindLong(6, entity.totalBytes)
                val expiresAt = entity.expiresAt
                if (expiresAt == null) stmt.bindNull(7) else stmt.bindLong(7, expiresAt)
                stmt.bindLong(8, entity.createdAt)
                val info = entity.infoMessage
                if (info == null) stmt.bindNull(9) else stmt.bindText(9, info)
                val support = entity.supportUrl
                if (support == null) stmt.bindNull(10) else stmt.bindText(10, support)
            }
            else -> {
                entity as ProfileEntity
                stmt.bindText(1, entity.id)
                stmt.bindText(2, entity.name)
                stmt.bindText(3, entity.type)
                stmt.bindText(4, entity.serverAddress)
                stmt.bindLong(5, entity.serverPort.toLong())
                stmt.bindText(6, entity.rawConfig)
                val subId = entity.subscriptionId
                if (subId == null) stmt.bindNull(7) else stmt.bindText(7, subId)
                stmt.bindLong(8, entity.createdAt)
                stmt.bindLong(9, entity.updatedAt)
            }
        }
    }
}
