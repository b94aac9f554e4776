/*
 * Holds a context, optional name, open-helper callback, and migration and in-memory flags.
 */
package app.parse

import androidx.sqlite.db.SupportSQLiteOpenHelper
import android.content.Context

class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: SupportSQLiteOpenHelper.Callback,
    val allowMigration: Boolean,
    val inMemory: Boolean,
)
