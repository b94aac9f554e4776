/*
 * Applies one upgrade step of the profiles and subscriptions schema, chosen by step rather than by
 * the version numbers. Step 0 creates both tables if absent and patches an older subscriptions
 * table that lacks some columns. Step 1 adds two nullable columns. Any other step adds the
 * profiles index and rebuilds subscriptions. The rebuild copies all ten columns by name, so it
 * relies on steps 0 and 1 having run first.
 */
package app.data.schema

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import sql.ToolbarContent

class SubscriptionSchemaMigration(
    startVersion: Int,
    endVersion: Int,
    val step: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(connection: SQLiteConnection) {
        when (step) {
            0 -> {
                ToolbarContent.execSql(
                    connection,
                    """
                    CREATE TABLE IF NOT EXISTS profiles (
                        id TEXT NOT NULL PRIMARY KEY,
                        name TEXT NOT NULL,
                        type TEXT NOT NULL,
                        serverAddress TEXT NOT NULL,
                        serverPort INTEGER NOT NULL,
                        rawConfig TEXT NOT NULL,
                        subscriptionId TEXT,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                ToolbarContent.execSql(
                    connection,
                    """
                    CREATE TABLE IF NOT EXISTS subscriptions (
                        id TEXT NOT NULL PRIMARY KEY,
                        name TEXT NOT NULL,
                        url TEXT NOT NULL,
                        lastSyncAt INTEGER,
                        usedBytes INTEGER NOT NULL DEFAULT 0,
                        totalBytes INTEGER NOT NULL DEFAULT 0,
                        expiresAt INTEGER,
                        createdAt INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so these checks
                // add the columns an older subscriptions table may lack; on the table created just
                // above, all three checks find the column and do nothing.
                MigrationUtil.addSubscriptionColumnIfMissing(connection, "usedBytes", "INTEGER NOT NULL DEFAULT 0")
                MigrationUtil.addSubscriptionColumnIfMissing(connection, "totalBytes", "INTEGER NOT NULL DEFAULT 0")
                MigrationUtil.addSubscriptionColumnIfMissing(connection, "expiresAt", "INTEGER")
            }
            1 -> {
                // Both columns are nullable with no default, so existing rows read null for them.
                MigrationUtil.addSubscriptionColumnIfMissing(connection, "infoMessage", "TEXT")
                MigrationUtil.addSubscriptionColumnIfMissing(connection, "supportUrl", "TEXT")
            }
            else -> {
                // Any step other than 0 or 1 runs this branch, which creates the same index that
                // createAllTables builds and onValidateSchema expects.
                ToolbarContent.execSql(connection, "CREATE INDEX IF NOT EXISTS `index_profiles_subscriptionId` ON `profiles` (`subscriptionId`)")
                // The new table repeats the column order, types, defaults and table-level primary
                // key of createAllTables. The INSERT below fails unless all ten columns already
                // exist in subscriptions.
                ToolbarContent.execSql(
                    connection,
                    """
                    CREATE TABLE IF NOT EXISTS `subscriptions_new` (
                        `id` TEXT NOT NULL,
                        `name` TEXT NOT NULL,
                        `url` TEXT NOT NULL,
                        `lastSyncAt` INTEGER,
                        `usedBytes` INTEGER NOT NULL DEFAULT 0,
                        `totalBytes` INTEGER NOT NULL DEFAULT 0,
                        `expiresAt` INTEGER,
                        `createdAt` INTEGER NOT NULL,
                        `infoMessage` TEXT,
                        `supportUrl` TEXT,
                        PRIMARY KEY(`id`)
                    )
                    """.trimIndent()
                )
                ToolbarContent.execSql(
                    connection,
                    "INSERT INTO `subscriptions_new` (`id`, `name`, `url`, `lastSyncAt`, `usedBytes`, `totalBytes`, `expiresAt`, `createdAt`, `infoMessage`, `supportUrl`) " +
                        "SELECT `id`, `name`, `url`, `lastSyncAt`, `usedBytes`, `totalBytes`, `expiresAt`, `createdAt`, `infoMessage`, `supportUrl` FROM `subscriptions`"
                )
                // The old table is dropped only after the copy, and then the new one takes its
                // name; doing the drop first would lose every row.
                ToolbarContent.execSql(connection, "DROP TABLE `subscriptions`")
                ToolbarContent.execSql(connection, "ALTER TABLE `subscriptions_new` RENAME TO `subscriptions`")
            }
        }
    }
}
