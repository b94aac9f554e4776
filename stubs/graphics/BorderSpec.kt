// Stand-in for androidx.compose.ui.graphics.Color / ColorKt: toArgb of a Color or of its raw Long
// value, and the comparison of two ARGB ints.
package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object BorderSpec {
    fun toArgb(color: Color): Int = color.toArgb()

    fun toArgb(value: Long): Int = Color(value.toULong()).toArgb()

    fun colorIntEquals(a: Int, b: Int): Boolean = a == b
}
