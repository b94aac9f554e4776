package app.animation

import motion.Easings
import motion.MainCallbacks
import motion.AnimationSpecs

class FadeInSlowAnimation(
    val animatable: MainCallbacks
) {
    /**
     * Fades to full opacity over 550 ms with standard easing, slower than FadeInAnimation.
     */
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 1f,
            animationSpec = AnimationSpecs.tween(550, easing = Easings.standard)
        )
    }
}
