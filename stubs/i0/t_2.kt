// Stand-in for androidx.compose.ui.graphics.Color (the value class's statics on the box class).
@file:Suppress("ClassName")

package i0

import androidx.compose.ui.graphics.Color

object t_2 {
    /** Color.White, packed. */
    @JvmField val c: Long = Color.White.value.toLong()

    /** Color.Black, packed. */
    @JvmField val b: Long = Color.Black.value.toLong()

    /** Color.Transparent, packed. */
    @JvmField val f: Long = Color.Transparent.value.toLong()

    /** Color.equals-impl0(a, b). */
    @JvmStatic fun c(a: Long, b: Long): Boolean = a == b

    /** Color.toString-impl(c). */
    @JvmStatic fun i(color: Long): String = Color(color.toULong()).toString()

    /** Color(value): the packed colour boxed. */
    operator fun invoke(value: Long): Color = Color(value.toULong())

    /** Color(color).copy(alpha = alpha), packed. */
    @JvmStatic fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
