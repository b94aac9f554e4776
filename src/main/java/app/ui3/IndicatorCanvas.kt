/*
 * Draw callbacks for two circular effects at the canvas center, chosen by which constructor built
 * the object. The first reads a MutableState<Float> as the glow's opacity and paints a radial
 * gradient disc of 100dp radius. The second reads an Animatable's progress and strokes a ring that
 * grows and fades. Because the value is read inside invoke on each draw, whatever updates the
 * state or animation drives the visuals.
 */
package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class IndicatorCanvas : (DrawScope) -> Unit {
    /**
     * Set only by the constructors, 0 for the glow and 1 for the ring, and it decides how source
     * is cast in invoke.
     */
    private val kind: Int
    /**
     * Packed color value, rebuilt with Color(toULong()) on every draw before its alpha is
     * replaced.
     */
    private val color: Long
    private val source: Any

    constructor(color: Long, source: MutableState<Float>) {
        this.kind = 0
        this.color = color
        this.source = source
    }

    constructor(source: Animatable<Float, AnimationVector1D>, color: Long) {
        this.kind = 1
        this.source = source
        this.color = color
    }

    override fun invoke(drawScope: DrawScope) {
        when (this.kind) {
            0 -> {
                val mutableState = this.source as MutableState<Float>
                // Below 0.01 the glow is skipped entirely rather than drawn nearly invisible.
                if (mutableState.value > 0.01f) {
                    val colors = listOf(
                        Color(this.color.toULong()).copy(alpha = mutableState.value),
                        Color(this.color.toULong()).copy(alpha = 0.0f)
                    )
                    val center = drawScope.center
                    // Radial glow fading from the center out to 100.dp
                    drawScope.drawCircle(
                        brush = Brush.radialGradient(colors, center, drawScope.run { 100.dp.toPx() }),
                        radius = drawScope.run { 100.dp.toPx() },
                        center = drawScope.center
                    )
                }
            }
            else -> {
                val circleProgress = this.source as Animatable<Float, AnimationVector1D>

                val progress = circleProgress.value
                // At progress 0 the ring has radius 75dp and alpha 0.85, at 0.5 it is 89dp and
                // 0.425, and at 1 or more nothing is drawn.
                if (progress < 1f) {
                    // Expanding ring that fades out as the progress approaches 1
                    drawScope.drawCircle(
                        color = Color(this.color.toULong()).copy(alpha = (1f - progress) * 0.85f),
                        radius = drawScope.run { (28 * progress + 75).dp.toPx() },
                        center = drawScope.center,
                        style = Stroke(width = drawScope.run { 2.dp.toPx() })
                    )
                }

            }
        }
    }

}
