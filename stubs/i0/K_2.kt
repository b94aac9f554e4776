// Stand-in for androidx.compose.ui.graphics.ColorKt: Color(argb), packed.
@file:Suppress("ClassName")

package i0

import androidx.compose.ui.graphics.Color

object K_2 {
    /** Color(argb), packed. */
    @JvmStatic fun d(argb: Long): Long = Color(argb).value.toLong()
}
