// Stand-in for Offset(x, y), as offsets.Offsets.of(x, y).
package offsets

import androidx.compose.ui.geometry.Offset

object Offsets {
    fun of(x: Float, y: Float): Offset = Offset(x, y)
}
