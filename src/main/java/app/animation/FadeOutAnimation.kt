/*
 * Animates the given Animatable down to 0 with a tween of duration 500, passing no easing
 * argument, and suspends until done.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import motion.AnimationSpecs

class FadeOutAnimation(
    val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = AnimationSpecs.tween(500)
        )
    }
}
