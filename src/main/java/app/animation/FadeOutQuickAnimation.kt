package app.animation

import motion.MainCallbacks
import motion.AnimationSpecs

class FadeOutQuickAnimation(
    val animatable: MainCallbacks
) {
    /**
     * Fades to zero over 260 ms, roughly half of FadeOutAnimation.
     */
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = AnimationSpecs.tween(260)
        )
    }
}
