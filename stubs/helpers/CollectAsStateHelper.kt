// Stand-in for ui-text's internal Color.modulate(alpha) (modulateAlpha), which scales the
// color's alpha by alpha (a NaN or >= 1 alpha leaves it) and returns the raw Long value.
package helpers

import androidx.compose.ui.graphics.Color

object CollectAsStateHelper {
    @JvmStatic
    fun modulateAlpha(alpha: Float, color: Color): Long {
        val modulated = if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)
        return modulated.value.toLong()
    }
}
