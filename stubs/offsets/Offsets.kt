// Stand-in for offsets.Offsets: of(x, y) = Offset(x, y).
package offsets

import androidx.compose.ui.geometry.Offset

object Offsets {
    fun of(x: Float, y: Float): Offset = Offset(x, y)
}
