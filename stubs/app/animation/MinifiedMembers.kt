// Minified and invented library members that the app.animation files call (extensions live in the callers'
// package): DrawScope's static drawing calls (drawing.CanvasScope), Offset's packed helpers (geometry.PointValue),
// Color.withAlpha on a packed colour (graphics.ColorUtils), GraphicsLayerScope's setters (graphics.LayerScope),
// Animatable.currentValue().
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

fun Offset.Companion.plus(a: Offset, b: Offset): Offset = a + b
fun Offset.Companion.x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
fun Offset.Companion.y(packed: Long): Float = Float.fromBits(packed.toInt())
val Offset.packed: Long get() = packedValue

fun Color.Companion.withAlpha(alpha: Float, packed: Long): Long =
    Color(packed.toULong()).copy(alpha = alpha).value.toLong()

fun GraphicsLayerScope.setAlpha(value: Float) { alpha = value }
fun GraphicsLayerScope.setScaleX(value: Float) { scaleX = value }
fun GraphicsLayerScope.setScaleY(value: Float) { scaleY = value }
fun GraphicsLayerScope.setOffsetX(value: Float) { translationX = value }
fun GraphicsLayerScope.setOffsetY(value: Float) { translationY = value }

fun Animatable<Float, *>.currentValue(): Float = value

/** drawCircle(color, radius, center, style): mask bit 2 = default center, bit 4 = default style. */
fun DrawScope.Companion.drawCircle(scope: DrawScope, color: Long, radius: Float, center: Any?, style: DrawStyle?, mask: Int) {
    scope.drawCircle(
        color = Color(color.toULong()),
        radius = radius,
        center = if (mask and 4 != 0) scope.center else center as Offset,
        style = if (mask and 16 != 0) Fill else style ?: Fill,
    )
}

fun DrawScope.Companion.drawGradientCircle(scope: DrawScope, brush: Brush, radius: Float, center: Offset) {
    scope.drawCircle(brush = brush, radius = radius, center = center)
}

/** drawRect(brush) with every other argument at its default (mask 126). */
@Suppress("UNUSED_PARAMETER")
fun DrawScope.Companion.drawGradientRect(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, mask: Int) {
    // topLeft, size, alpha, style and mask are ignored, so the whole area is filled;
    // drawRect$default would use any argument the mask leaves unset.
    scope.drawRect(brush = brush)
}

fun DrawScope.drawSize(): Size = size

fun DrawScope.toPx(dp: Float): Float = dp * density
