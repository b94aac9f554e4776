package app.ui3

import androidx.compose.runtime.MutableState

/**
 * Suspending checker for the six-digit code input.
 *
 * Signature: `suspend (CoroutineScope) -> Unit`
 */
internal class CodeCheckJob(
    private val code: String,
    private val isLocked: Boolean,
    private val isSubmitting: Boolean,
    private val onComplete: VoidCallback,
    private val valueState: MutableState<String>,
) : SuspendFn2<Any, Any> {
    /**
     * The parameters are unused; the check depends only on the values captured at construction.
     */
    override suspend fun invoke(p1: Any, p2: Any) {
        val value = valueState.value
        // A complete code is six digits; report it once it differs from the stored value
        if (code.length == 6) {
            val isValid = code.all { it.isDigit() }
            // Fires only for an all-digit code while not locked or submitting and differing from
            // the stored value, so a rerun with the same code does not complete twice.
            if (isValid && !isLocked && !isSubmitting && code != value) {
                onComplete()
            }
        }
    }
}
