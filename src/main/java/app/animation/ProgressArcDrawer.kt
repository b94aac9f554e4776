/*
 * Draws ring effects onto the CanvasScope it is invoked with, reading the current values of four
 * Animatables on each call. A faint full ring fades as startAngle and headProgress rise, a glowing
 * dot marks the end of the sweep, and a widening ring fades out while trimProgress runs between 0
 * and 1. The center field is only used as the color passed to ColorUtils.withAlpha; the drawing
 * center is computed from the draw size.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import lists.ListUtils
import graphics.ColorUtils
import graphics.ColorFactory
import drawing.CanvasScope
import drawing.StrokeStyle
import geometry.PointValue
import geometry.SizeMath
import offsets.Offsets
import androidx.lifecycle.N_2
import kotlin.math.cos
import kotlin.math.sin

class ProgressArcDrawer(
    val sweepAngle: Animatable<Float, AnimationVector1D>,
    val startAngle: Animatable<Float, AnimationVector1D>,
    val headProgress: Animatable<Float, AnimationVector1D>,
    val center: Long,
    val trimProgress: Animatable<Float, AnimationVector1D>
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        val d = scope as CanvasScope
        val centerB = Offsets.of(SizeMath.width(d.drawSize()) / 2f, SizeMath.height(d.drawSize()) / 2f)

        val sweep = (sweepAngle.currentValue() as Number).toFloat()
        val start = (startAngle.currentValue() as Number).toFloat()

        val maxRingAlpha = 0.35f
        // Ring alpha falls linearly with start: start 0 gives 0.35, start 0.5 gives 0.175, start 1
        // gives 0. The headProgress factor then scales it again, so headProgress 0.5 halves it.
        val comet = (1f - start) * maxRingAlpha
        val head = (1f - (headProgress.currentValue() as Number).toFloat()) * comet

        // The ring is skipped when its alpha is 0.01 or less, and also when there is no sweep yet.
        if (sweep > 0f && head > 0.01f) {
            CanvasScope.drawCircle(d,ColorUtils.withAlpha(head, this.center),d.toPx(74f),centerB,StrokeStyle(d.toPx(1.20f),0f,0,0,30),104
            )
        }

        if (sweep > 0f && sweep < 360f) {
            // Subtracting 90 degrees puts sweep 0 at the top of the circle; with y pointing down,
            // sweep 90 gives angle 0 and the dot sits at the right edge, toPx(74) from the center.
            // Sweeps of exactly 0 or 360 draw no dot.
            val angle = Math.toRadians((sweep - 90.0))
            val r = d.toPx(74f).toDouble()

            val head2 = PointValue.plus(
                centerB,
                Offsets.of(
                    (cos(angle) * r).toFloat(),
                    (sin(angle) * r).toFloat()
                )
            )

            // The glow fades from alpha 0.55 at the dot to transparent at radius toPx(14).
            val glow = ListUtils.of(ColorUtils(ColorUtils.withAlpha(0.55f, this.center)),ColorUtils(ColorUtils.withAlpha(0f, this.center))
            )

            CanvasScope.drawGradientCircle(d,N_2.i(glow, head2, d.toPx(14f), 8), d.toPx(14f),head2)

            CanvasScope.drawCircle(d,ColorFactory.fromArgb(0xFF9DBBFF),d.toPx(4f), head2, null, 120)
        }

        val swipeProgress = (trimProgress.currentValue() as Number).toFloat()
        if (swipeProgress > 0f && swipeProgress < 1f) {
            // The radius grows from toPx(76) to toPx(110) as progress goes from 0 to 1, while
            // alpha falls from 0.9 toward 0. At 0.5, the radius is toPx(93) and the alpha is 0.45.
            val trimR = d.toPx(76f + (swipeProgress * 34f))

            CanvasScope.drawCircle(
                d,ColorUtils.withAlpha((1f - swipeProgress) * 0.90f, this.center),trimR,centerB,StrokeStyle(d.toPx(1.5f),0f,0,0,30),104
            )
        }

        return Unit
    }
}
