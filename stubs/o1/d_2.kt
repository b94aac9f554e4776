// Stand-in for androidx.compose.foundation.BorderStrokeKt (d_2.a = BorderStroke(width, color)), the
// short-named BorderStroke members (a = width, b = brush), and the border element (internal in foundation)
// handing on to the public Modifier.border.
@file:Suppress("ClassName", "FunctionName")

package o1

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object d_2 {
    /** BorderStroke(width.dp, Color(color)). */
    @JvmStatic fun a(width: Number, color: Long): BorderStroke = BorderStroke(width.toFloat().dp, Color(color.toULong()))
}

/** BorderStroke.width. */
val BorderStroke.a: Dp get() = width

/** BorderStroke.brush. */
val BorderStroke.b: Brush get() = brush

/** The element Modifier.border(width, brush, shape) adds. */
fun BorderModifierNodeElement(width: Dp, brush: Brush, shape: Shape): Modifier = Modifier.border(width, brush, shape)
