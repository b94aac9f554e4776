// Stands in for androidx.room.util.KClassUtil.findAndInstantiateDatabaseImpl: resolve(C::class.java)
// builds C_Impl.
package work

import androidx.room.util.findAndInstantiateDatabaseImpl

object NumberUtils {
    @JvmStatic
    fun <C> resolve(databaseClass: Class<C>): Any = findAndInstantiateDatabaseImpl(databaseClass)
}
