// Stand-in for androidx.compose.ui.unit.IntOffset: the box from a packed value, and plus on packed values.
@file:Suppress("ClassName")

package V0

import androidx.compose.ui.unit.IntOffset

object h_2 {
    /** IntOffset.box-impl(packed): the offset with x in the high and y in the low 32 bits. */
    operator fun invoke(packed: Long): IntOffset = IntOffset((packed shr 32).toInt(), packed.toInt())

    /** IntOffset.plus on packed values. */
    @JvmStatic
    fun c(a: Long, b: Long): Long {
        val x = (a shr 32).toInt() + (b shr 32).toInt()
        val y = a.toInt() + b.toInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    }
}
