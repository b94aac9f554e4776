/*
 * Defines the Room schema of the profiles and subscriptions tables and checks an existing database
 * against it. createAllTables builds both tables, the subscriptionId index and the identity row,
 * while dropAllTables removes only the two data tables. onOpen passes the connection on to the
 * database object, and onPostMigrate clears FTS sync triggers after migrations run.
 * onValidateSchema rebuilds the expected layouts by hand and compares them with what
 * ToolbarContent.readTableInfo reads, so its column lists must stay in step with the CREATE
 * statements here and with the last migration step.
 */
package app.data.schema

import app.config.CardColors
import app.config.PlansParser
import com.dorrevo.vpnclient.data.local.AppDatabase_Impl
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Index
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import sql.ToolbarContent
import androidx.room.util.dropFtsSyncTriggers

/**
 * The first string passed to CardColors must stay equal to the identity hash that createAllTables
 * inserts.
 */
class AppDatabaseOpenDelegate(
    val database: AppDatabase_Impl,
) : CardColors("d4c7fbcaaa256d96ede84ebc4d81c3d1", 4, "86048e7a4f10ecd3825aef723797c643") {
    override fun createAllTables(connection: SQLiteConnection) {
        ToolbarContent.execSql(connection, "CREATE TABLE IF NOT EXISTS `profiles` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `serverAddress` TEXT NOT NULL, `serverPort` INTEGER NOT NULL, `rawConfig` TEXT NOT NULL, `subscriptionId` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        ToolbarContent.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_profiles_subscriptionId` ON `profiles` (`subscriptionId`)")
        ToolbarContent.execSql(connection, "CREATE TABLE IF NOT EXISTS `subscriptions` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `lastSyncAt` INTEGER, `usedBytes` INTEGER NOT NULL DEFAULT 0, `totalBytes` INTEGER NOT NULL DEFAULT 0, `expiresAt` INTEGER, `createdAt` INTEGER NOT NULL, `infoMessage` TEXT, `supportUrl` TEXT, PRIMARY KEY(`id`))")
        ToolbarContent.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row and overwrites it on
        // re-creation instead of failing on the primary key.
        ToolbarContent.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd4c7fbcaaa256d96ede84ebc4d81c3d1')")
    }

    /**
     * SQLite drops the subscriptionId index together with profiles; room_master_table is left in
     * place.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        ToolbarContent.execSql(connection, "DROP TABLE IF EXISTS `profiles`")
        ToolbarContent.execSql(connection, "DROP TABLE IF EXISTS `subscriptions`")
    }

    override fun onCreate(connection: SQLiteConnection) = Unit

    override fun onOpen(connection: SQLiteConnection) {
        database.handleOpen(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) = Unit

    override fun onPostMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onValidateSchema(connection: SQLiteConnection): PlansParser {
        // Each Column gives name, SQL type, not-null flag, primary-key position (1 for id, 0
        // otherwise), default value and creation source; subscriptionId is the only nullable
        // profiles column.
        val profilesColumns = linkedMapOf(
            "id" to Column("id", "TEXT", true, 1, null, 1),
            "name" to Column("name", "TEXT", true, 0, null, 1),
            "type" to Column("type", "TEXT", true, 0, null, 1),
            "serverAddress" to Column("serverAddress", "TEXT", true, 0, null, 1),
            "serverPort" to Column("serverPort", "INTEGER", true, 0, null, 1),
            "rawConfig" to Column("rawConfig", "TEXT", true, 0, null, 1),
            "subscriptionId" to Column("subscriptionId", "TEXT", false, 0, null, 1),
            "createdAt" to Column("createdAt", "INTEGER", true, 0, null, 1),
            "updatedAt" to Column("updatedAt", "INTEGER", true, 0, null, 1)
        )
        val profilesForeignKeys = linkedSetOf<TableInfo.ForeignKey>()
        // Non-unique, one column, ascending, which matches the CREATE INDEX in createAllTables.
        val profilesIndices = linkedSetOf(
            Index("index_profiles_subscriptionId", false, listOf("subscriptionId"), listOf("ASC"))
        )
        val profilesInfo = TableInfo("profiles", profilesColumns, profilesForeignKeys, profilesIndices)
        val profilesExisting = ToolbarContent.readTableInfo(connection, "profiles")
        // TableInfo equality compares the whole layout, and the first mismatch returns a failure
        // holding both the expected and found layouts, so subscriptions is never checked once
        // profiles differs.
        if (profilesInfo != profilesExisting) {
            return PlansParser("profiles(com.dorrevo.vpnclient.data.local.ProfileEntity).\n Expected:\n" + profilesInfo + "\n Found:\n" + profilesExisting, false)
        }

        // usedBytes and totalBytes carry the default "0" to mirror DEFAULT 0 in the CREATE
        // statement, because defaults take part in the comparison too.
        val subscriptionsColumns = linkedMapOf(
            "id" to Column("id", "TEXT", true, 1, null, 1),
            "name" to Column("name", "TEXT", true, 0, null, 1),
            "url" to Column("url", "TEXT", true, 0, null, 1),
            "lastSyncAt" to Column("lastSyncAt", "INTEGER", false, 0, null, 1),
            "usedBytes" to Column("usedBytes", "INTEGER", true, 0, "0", 1),
            "totalBytes" to Column("totalBytes", "INTEGER", true, 0, "0", 1),
            "expiresAt" to Column("expiresAt", "INTEGER", false, 0, null, 1),
            "createdAt" to Column("createdAt", "INTEGER", true, 0, null, 1),
            "infoMessage" to Column("infoMessage", "TEXT", false, 0, null, 1),
            "supportUrl" to Column("supportUrl", "TEXT", false, 0, null, 1)
        )
        val subscriptionsForeignKeys = linkedSetOf<TableInfo.ForeignKey>()
        val subscriptionsIndices = linkedSetOf<Index>()
        val subscriptionsInfo = TableInfo("subscriptions", subscriptionsColumns, subscriptionsForeignKeys, subscriptionsIndices)
        val subscriptionsExisting = ToolbarContent.readTableInfo(connection, "subscriptions")
        if (subscriptionsInfo != subscriptionsExisting) {
            return PlansParser("subscriptions(com.dorrevo.vpnclient.data.local.SubscriptionEntity).\n Expected:\n" + subscriptionsInfo + "\n Found:\n" + subscriptionsExisting, false)
        }
        // Reached only when both tables match, with a null message and true marking success.
        return PlansParser(null, true)
    }
}
