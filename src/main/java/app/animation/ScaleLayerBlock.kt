/*
 * Sets the layer offset to the stored size times scale, reading the packed point in sizeState on
 * each call; a size of (200, 100) with scale 0.5 moves the layer by (100, 50).
 */
package app.animation

import geometry.PointValue
import graphics.LayerScope
import state.SnapshotValue

class ScaleLayerBlock(
    val scale: Float,
    val sizeState: SnapshotValue
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        val m = scope as LayerScope

        val sizeObj = sizeState.value as PointValue
        val w = PointValue.x(sizeObj.packed) * scale
        val h = PointValue.y(sizeObj.packed) * scale

        m.setOffsetX(w)
        m.setOffsetY(h)

        return Unit
    }
}
