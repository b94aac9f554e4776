package app.animation

import motion.Easings
import motion.MainCallbacks
import motion.AnimationSpecs

class FadeInAnimation(
    val animatable: MainCallbacks
) {
    /**
     * Fades to full opacity over 500 ms with standard easing.
     */
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 1f,
            animationSpec = AnimationSpecs.tween(500, easing = Easings.standard)
        )
    }
}
