package app.motion

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * The graphics-layer block of the background icon (GradientBackground): turned by [rotation]
 * (degrees) and scaled by [scale], both read in the layer so frames do not recompose.
 */
class IconLayerTransform(
    private val rotation: Animatable<Float, AnimationVector1D>,
    private val kind: Int,
    private val scale: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // rotationZ is in degrees and turns about the layer's transform origin, the centre by
        // default.
        layer.rotationZ = rotation.value
        // One scale value on both axes keeps the icon's aspect ratio.
        layer.scaleX = scale.value
        layer.scaleY = scale.value
    }
}
