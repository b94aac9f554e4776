/*
 * Animates the given Animatable up to 1 with a tween of duration 550, which is 50 longer than
 * FadeInAnimation, and the standard easing.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import motion.Easings
import motion.AnimationSpecs

class FadeInSlowAnimation(
    val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 1f,
            animationSpec = AnimationSpecs.tween(550, easing = Easings.standard)
        )
    }
}
