// Stand-in for helpers.CollectAsStateHelper (R8-merged: kotlin.ResultKt plus ui-text internals):
// throwOnFailure / createFailure, kotlin.ResultKt's (through util.CollectAsStateHelper, since Kotlin
// can't call them); and modulateAlpha, ui-text's internal Color.modulate(alpha), which scales the
// color's alpha by alpha (a NaN or >= 1 alpha leaves it) and returns the raw Long value.
package helpers

import androidx.compose.ui.graphics.Color

object CollectAsStateHelper {
    @JvmStatic
    fun modulateAlpha(alpha: Float, color: Color): Long {
        val modulated = if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)
        return modulated.value.toLong()
    }

    @JvmStatic
    fun throwOnFailure(result: Any?) = util.CollectAsStateHelper.throwOnFailure(result)

    @JvmStatic
    fun createFailure(exception: Throwable): Any = util.CollectAsStateHelper.createFailure(exception)
}
