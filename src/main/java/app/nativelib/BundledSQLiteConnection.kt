package app.nativelib

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.driver.bundled.a
import androidx.sqlite.driver.bundled.b
import androidx.sqlite.throwSQLiteException

/**
 * Owns a native connection handle; once closed, every prepare call fails with SQLITE_MISUSE
 * instead of reaching native code.
 */
class BundledSQLiteConnection(
    val handle: Long
) : SQLiteConnection {

    @Volatile
    var closed = false

    /**
     * Idempotent: the native close runs only on the first call, later calls just keep the flag
     * set.
     */
    override fun close() {
        if (!closed) {
            a(handle)
        }
        closed = true
    }

    override fun prepare(sql: String): SQLiteStatement {
        if (closed) {
            // 21 is SQLITE_MISUSE
            throwSQLiteException(21, "connection is closed")
        }
        return BundledSQLiteStatement(b(handle, sql))
    }
}
