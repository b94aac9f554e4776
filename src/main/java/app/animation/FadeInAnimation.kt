/*
 * Animates the given Animatable up to 1 with a tween of duration 500 and the standard easing,
 * suspending until the animation completes.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import motion.Easings
import motion.AnimationSpecs

class FadeInAnimation(
    val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 1f,
            animationSpec = AnimationSpecs.tween(500, easing = Easings.standard)
        )
    }
}
