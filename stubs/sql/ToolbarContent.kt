// Stands in for androidx.sqlite.SQLite (execSQL) and androidx.room.util.TableInfo.read.
package sql

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

object ToolbarContent {
    fun execSql(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)

    fun readTableInfo(connection: SQLiteConnection, tableName: String): TableInfo =
        TableInfo.read(connection, tableName)
}
