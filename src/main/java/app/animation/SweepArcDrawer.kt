/*
 * Draws two thin stroked circles in the sweepOffset color, one at alpha strokeWidth sized to the
 * shorter side and one at alpha radius with a fixed radius of toPx(73).
 */
package app.animation

import graphics.ColorUtils
import drawing.CanvasScope
import drawing.StrokeStyle
import geometry.SizeMath

class SweepArcDrawer(
    val strokeWidth: Float,
    val radius: Float,
    val sweepOffset: Long
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        val d = scope as CanvasScope
        // The radius is half the shorter side minus half the stroke, so the stroke's outer edge
        // reaches that half side; a side of 300 with a 3 px stroke gives 148.5.
        val center = SizeMath.minSide(d.drawSize()) / 2f
        val inset = d.toPx(1.20f)

        CanvasScope.drawCircle(d,ColorUtils.withAlpha(strokeWidth, sweepOffset),center - inset / 2f,
            0L,
            StrokeStyle(d.toPx(1.20f),0f,0,0,30),
            108
        )

        val outerR = d.toPx(73f)
        CanvasScope.drawCircle(d,ColorUtils.withAlpha(radius, sweepOffset),outerR, 0L,
            StrokeStyle(d.toPx(1f),0f,0,0,30),
            108
        )

        return Unit
    }
}
