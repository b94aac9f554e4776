/*
 * Applies fixed layer properties to the LayerScope it is invoked with: alpha comes from scaleX,
 * and both scale axes come from scaleY, whatever mode holds.
 */
package app.animation

import graphics.LayerScope

class AlphaScaleLayerBlock(
    val scaleX: Float,
    val scaleY: Float,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        val m = scope as LayerScope

        when (mode) {
            0 -> {
                m.setAlpha(scaleX)
                m.setScaleX(scaleY)
                m.setScaleY(scaleY)
            }
            else -> {
                m.setAlpha(scaleX)
                m.setScaleX(scaleY)
                m.setScaleY(scaleY)
            }
        }

        // Returns Unit so the block fits its (Any?) -> Any? function type.
        return Unit
    }
}
