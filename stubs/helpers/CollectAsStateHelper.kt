// Stand-in for helpers.CollectAsStateHelper (R8-merged: kotlin.ResultKt plus ui-text internals):
// throwOnFailure / createFailure, kotlin.ResultKt's (JVM-public, Kotlin-internal) members that
// coroutine state machines call, reached by reflection; and modulateAlpha, ui-text's internal
// Color.modulate(alpha), which scales the color's alpha by alpha (a NaN or >= 1 alpha leaves it) and
// returns the raw Long value.
package helpers

import androidx.compose.ui.graphics.Color

object CollectAsStateHelper {
    private val resultKt = Class.forName("kotlin.ResultKt")
    private val throwOnFailure = resultKt.getMethod("throwOnFailure", Any::class.java)
    private val createFailure = resultKt.getMethod("createFailure", Throwable::class.java)

    @JvmStatic
    fun throwOnFailure(result: Any?) {
        try {
            throwOnFailure.invoke(null, result)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }

    @JvmStatic
    fun createFailure(exception: Throwable): Any = createFailure.invoke(null, exception)!!

    @JvmStatic
    fun modulateAlpha(alpha: Float, color: Color): Long {
        val modulated = if (alpha.isNaN() || alpha >= 1f) color else color.copy(alpha = color.alpha * alpha)
        return modulated.value.toLong()
    }
}
