package app.nativelib

import androidx.sqlite.SQLiteStatement
import androidx.sqlite.driver.bundled.a
import androidx.sqlite.driver.bundled.b
import androidx.sqlite.driver.bundled.c
import androidx.sqlite.driver.bundled.d
import androidx.sqlite.driver.bundled.e
import androidx.sqlite.driver.bundled.f
import androidx.sqlite.driver.bundled.g
import androidx.sqlite.driver.bundled.h
import androidx.sqlite.driver.bundled.i
import androidx.sqlite.driver.bundled.j
import androidx.sqlite.driver.bundled.k
import androidx.sqlite.throwSQLiteException

/**
 * Only integer, text and null values are supported; blob, double, column-type and clearBindings
 * calls always throw UnsupportedOperationException.
 */
class BundledSQLiteStatement(val handle: Long) :
    SQLiteStatement {

    @Volatile
    var closed = false

    override fun bindBlob(index: Int, value: ByteArray): Unit = throw UnsupportedOperationException()

    override fun bindDouble(index: Int, value: Double): Unit = throw UnsupportedOperationException()

    /**
     * Index is passed straight through to the native bind, so it follows that call's numbering.
     */
    override fun bindLong(index: Int, value: Long) {
        check()
        a(handle, index, value)
    }

    override fun bindText(index: Int, value: String) {
        check()
        c(handle, index, value)
    }

    override fun bindNull(index: Int) {
        check()
        b(handle, index)
    }

    override fun getBlob(index: Int): ByteArray = throw UnsupportedOperationException()

    override fun getDouble(index: Int): Double = throw UnsupportedOperationException()

    override fun getLong(index: Int): Long {
        check()
        return h(handle, index)
    }

    override fun getText(index: Int): String {
        check()
        return f(handle, index)
    }

    /**
     * Compares the native column type code against SQLITE_NULL, so any other type reports false.
     */
    override fun isNull(index: Int): Boolean {
        check()
        // 5 is SQLITE_NULL
        return g(handle, index) == 5
    }

    override fun getColumnCount(): Int {
        check()
        return e(handle)
    }

    override fun getColumnName(index: Int): String {
        check()
        return i(handle, index)
    }

    override fun getColumnType(index: Int): Int = throw UnsupportedOperationException()

    /**
     * Guards every native call so a closed statement reports SQLITE_MISUSE rather than using a
     * released handle.
     */
    fun check() {
        if (closed) {
            // 21 is SQLITE_MISUSE
            throwSQLiteException(21, "statement is closed")
        }
    }

    /**
     * Returns the native step result; true is taken to mean a row is available for the getters.
     */
    override fun step(): Boolean {
        check()
        return k(handle)
    }

    override fun reset() {
        check()
        j(handle)
    }

    override fun clearBindings(): Unit = throw UnsupportedOperationException()

    /**
     * The native finalize runs only once; repeated close calls are no-ops apart from resetting the
     * flag.
     */
    override fun close() {
        if (!closed) {
            d(handle)
        }
        closed = true
    }
}
