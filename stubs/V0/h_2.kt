// Stand-in for androidx.compose.ui.unit.IntOffset: the box from a packed value.
@file:Suppress("ClassName")

package V0

import androidx.compose.ui.unit.IntOffset

object h_2 {
    /** IntOffset.box-impl(packed): the offset with x in the high and y in the low 32 bits. */
    operator fun invoke(packed: Long): IntOffset = IntOffset((packed shr 32).toInt(), packed.toInt())
}
