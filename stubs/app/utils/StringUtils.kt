// Stands in for androidx.room.EntityInsertAdapter (createSql = createQuery, bind made public), with
// androidx.room.util.getColumnIndexOrThrow as its static member.
package app.utils

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

abstract class StringUtils(@Suppress("UNUSED_PARAMETER") flags: Int) : EntityInsertAdapter<Any?>() {
    abstract fun createSql(): String

    final override fun createQuery(): String = createSql()

    // Named as ProfileEntityInsertAdapter names them.
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    public abstract override fun bind(stmt: SQLiteStatement, entity: Any?)

    companion object {
        fun getColumnIndexOrThrow(statement: SQLiteStatement, name: String): Int =
            androidx.room.util.getColumnIndexOrThrow(statement, name)
    }
}
