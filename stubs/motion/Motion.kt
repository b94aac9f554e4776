// Stand-ins for motion.*: AnimationSpecs.tween = tween<Float>,
// Easings.standard = FastOutSlowInEasing.
package motion

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec

object AnimationSpecs {
    fun tween(durationMillis: Int, easing: Easing = FastOutSlowInEasing): TweenSpec<Float> =
        androidx.compose.animation.core.tween(durationMillis, easing = easing)
}

object Easings {
    val standard: Easing = FastOutSlowInEasing
}
