/*
 * Graphics-layer block that reveals content with an animated value, where kind chooses between a
 * plain fade and a fade combined with a slide upward.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsAlphaLambda(
    val animatedState: Animatable<Float, AnimationVector1D>,
    val kind: Int,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        // Kinds 0 and 1 only set alpha; every other kind also offsets. Example: at value 0.5 with
        // density 2, translationY is 2 * 10 * 0.5 = 10 px.
        when (this.kind) {
            0, 1 -> p1.alpha = this.animatedState.value
            else -> {
                p1.alpha = this.animatedState.value
                // Offset shrinks from 10 dp to zero as the animation completes.
                p1.translationY = p1.density * 10 * (1f - this.animatedState.value)
            }
        }
    }
}
