package app.parse

import callback.OpenCallback
import android.content.Context

/**
 * name is nullable, and this holder checks none of its fields.
 */
class DatabaseConfig(
    val context: Context,
    val name: String?,
    val callback: OpenCallback,
    val allowMigration: Boolean,
    val inMemory: Boolean,
)
