package app.ui3

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Applies the animated scale to a graphics layer; any variant other than 0 shrinks it slightly.
class GraphicsLayerBlock(
    private val scale: State<Float>,
    private val variant: Int
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(layer: GraphicsLayerScope) {
        when (variant) {
            0 -> {
                // Both axes get the same value, so the content keeps its aspect ratio.
                layer.scaleX = scale.value
                layer.scaleY = scale.value
            }
            else -> {
                // Every nonzero variant draws at 96% of the animated scale, so 1.0 becomes 0.96.
                val reduced = scale.value * 0.96f
                layer.scaleX = reduced
                layer.scaleY = reduced
            }
        }
    }
}
