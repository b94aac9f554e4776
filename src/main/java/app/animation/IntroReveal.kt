package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.Composable

/** MainScreenContent's and ThemeLambda's name for the intro overlay; its end action is a () -> Any? callback. */
object IntroReveal {
    /**
     * Wraps onFinished in a new lambda so the () -> Any? callback fits RevealOverlay's end action.
     */
    @Composable
    @JvmStatic
    fun showReveal(
        visible: Boolean,
        loadingEnabled: Boolean,
        isDarkMode: Boolean,
        coordinator: LoadingFlow,
        contentReveal: Animatable<Float, AnimationVector1D>,
        onFinished: () -> Any?,
    ) = RevealOverlay.showReveal(visible, loadingEnabled, isDarkMode, coordinator, contentReveal) { onFinished() }
}
