/*
 * Animates the given Animatable down to 0 with a shorter tween of duration 260, passing no easing,
 * and suspends until done.
 */
package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import motion.AnimationSpecs

class FadeOutQuickAnimation(
    val animatable: Animatable<Float, AnimationVector1D>
) {
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = AnimationSpecs.tween(260)
        )
    }
}
