/*
 * Fills the draw area with a radial gradient of the given colors, then adds a soft glow of the
 * center color over the same point, stronger when dark is set.
 */
package app.animation

import lists.ListUtils
import graphics.ColorUtils
import drawing.CanvasScope
import geometry.SizeMath
import offsets.Offsets
import androidx.lifecycle.N_2

class ShimmerDrawer(
    val center: Long,
    val colors: List<Any?>,
    val dark: Boolean
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        val d = scope as CanvasScope
        // The center sits at 41% of the height, and the gradient radius is 0.75 of the longer
        // side, so a 400 by 800 area gets radius 600.
        val c = Offsets.of(SizeMath.width(d.drawSize()) / 2f, SizeMath.height(d.drawSize()) * 0.41f)
        val r = SizeMath.maxSide(d.drawSize()) * 0.75f

        CanvasScope.drawGradientRect(d, N_2.i(colors, c, r, 8),0L,0L,0f,null,126)

        // Dark mode doubles the glow's starting alpha; it fades to transparent at toPx(130).
        val alpha = if (dark) 0.20f else 0.10f
        val glow = ListUtils.of(ColorUtils(ColorUtils.withAlpha(alpha, center)),ColorUtils(ColorUtils.withAlpha(0f, center))
        )

        CanvasScope.drawGradientCircle(d,N_2.i(glow, c, d.toPx(130f), 8), d.toPx(130f),c)

        return Unit
    }
}
