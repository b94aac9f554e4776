// Stand-in for androidx.core.content.ContextCompat (checkSelfPermission) under an invented name, called statically
// from Java.
package model

import android.content.Context
import androidx.core.content.ContextCompat

object Permissions {
    /** ContextCompat.checkSelfPermission(context, permission): 0 when granted. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
