// Stand-in for the component getters of androidx.compose.ui.geometry.Offset.
package geometry

import androidx.compose.ui.geometry.Offset

object PackedOffset {
    fun getX(offset: Offset): Float = offset.x

    fun getY(offset: Offset): Float = offset.y
}
