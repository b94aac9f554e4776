package app.nativelib

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import androidx.sqlite.driver.bundled.a

/**
 * Singleton driver; each open returns a new connection wrapping its own native handle.
 */
object BundledSQLiteDriver : SQLiteDriver {
    override fun open(fileName: String): SQLiteConnection {
        // reading the field makes sure NativeLibrary is initialized
        val lib = NativeLibrary.LIBRARY_FLAG
        return BundledSQLiteConnection(a(fileName))
    }
}
