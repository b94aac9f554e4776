/*
 * Draws one ring inside the draw area, reading the float State held in backgroundBrush on every
 * draw call as the ring's alpha.
 */
package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class RingStrokeDrawer(
    private val secondGlowColor: Color,
    private val backgroundBrush: State<Float>,
    private val variant: Int,
) : (DrawScope) -> Unit {

    override fun invoke(receiver: DrawScope) {
        when (variant) {
            0 -> with(receiver) {
                val strokePx = 2.dp.toPx()
                // The full stroke width is subtracted before halving so the stroke stays inside
                // the bounds. For a 48 px box and a 4 px stroke, the radius is 22 px and the outer
                // edge reaches 24 px.
                drawCircle(
                    color = secondGlowColor.copy(alpha = backgroundBrush.value),
                    radius = (size.minDimension - strokePx) / 2.0f,
                    style = Stroke(strokePx),
                )
            }
            else -> with(receiver) {
                val strokeWidth = 1.4.dp.toPx()
                // Any variant other than 0 draws a thinner line at 78% of the alpha, so 0.5
                // becomes 0.39.
                drawCircle(
                    color = secondGlowColor.copy(alpha = backgroundBrush.value * 0.78f),
                    radius = (size.minDimension - strokeWidth) / 2.0f,
                    style = Stroke(strokeWidth),
                )
            }
        }
    }
}
