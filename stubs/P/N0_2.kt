// Stand-in for androidx.compose.ui.graphics.vector.PathBuilder under its short name; the constructor's
// int is the merge discriminator. The nodes list (d) is the one the commands append to.
@file:Suppress("ClassName")

package P

import androidx.compose.ui.graphics.vector.PathNode

/**
 * Each command returns Unit rather than the builder, as PathBuilder does, so calls cannot chain.
 */
class N0_2(@Suppress("UNUSED_PARAMETER") kind: Int) {
    /** nodes. */
    @JvmField val d: MutableList<PathNode> = ArrayList(32)

    /** moveTo(x, y). */
    fun k(x: Float, y: Float) { d.add(PathNode.MoveTo(x, y)) }

    /** lineTo(x, y). */
    fun i(x: Float, y: Float) { d.add(PathNode.LineTo(x, y)) }

    /** lineToRelative(dx, dy). */
    fun j(dx: Float, dy: Float) { d.add(PathNode.RelativeLineTo(dx, dy)) }

    /** horizontalLineToRelative(dx). */
    fun h(dx: Float) { d.add(PathNode.RelativeHorizontalTo(dx)) }

    /** verticalLineToRelative(dy). */
    fun p(dy: Float) { d.add(PathNode.RelativeVerticalTo(dy)) }

    /** curveTo(x1, y1, x2, y2, x3, y3). */
    fun e(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { d.add(PathNode.CurveTo(x1, y1, x2, y2, x3, y3)) }

    /** curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3). */
    fun f(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        d.add(PathNode.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3))
    }

    /** reflectiveCurveTo(x1, y1, x2, y2). */
    fun l(x1: Float, y1: Float, x2: Float, y2: Float) { d.add(PathNode.ReflectiveCurveTo(x1, y1, x2, y2)) }

    /** reflectiveCurveToRelative(dx1, dy1, dx2, dy2). */
    fun m(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { d.add(PathNode.RelativeReflectiveCurveTo(dx1, dy1, dx2, dy2)) }

    /** close(). */
    fun d() { d.add(PathNode.Close) }
}
