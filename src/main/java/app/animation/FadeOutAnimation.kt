package app.animation

import motion.MainCallbacks
import motion.AnimationSpecs

class FadeOutAnimation(
    val animatable: MainCallbacks
) {
    /**
     * Fades to zero over 500 ms with the default tween easing.
     */
    suspend fun animate() {
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = AnimationSpecs.tween(500)
        )
    }
}
