// Stands in for androidx.room.util.DBUtil (performSuspending, dropFtsSyncTriggers).
package dbutil

import androidx.room.RoomDatabase
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

object ReportParser {
    suspend fun <R> perform(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> R,
    ): R = performSuspending(db, isReadOnly, inTransaction, block)

    fun postMigrate(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)
}
