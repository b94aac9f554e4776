// Stand-ins for graphics.ColorUtils (Color: a boxed packed colour; withAlpha(alpha, packed) = copy(alpha))
// and graphics.ColorFactory.fromArgb (Color(argb)); graphics.LayerScope = GraphicsLayerScope.
package graphics

import androidx.compose.ui.graphics.Color

typealias ColorUtils = Color

fun ColorUtils(packed: Long): Color = Color(packed.toULong())

object ColorFactory {
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}

typealias LayerScope = androidx.compose.ui.graphics.GraphicsLayerScope
