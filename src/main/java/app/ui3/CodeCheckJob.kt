package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending checker for the six-digit code input.
 *
 * Signature: `suspend (CoroutineScope) -> Unit`
 */
internal class CodeCheckJob(
    private val code: String,
    private val isLocked: Boolean,
    private val isSubmitting: Boolean,
    private val onComplete: () -> Unit,
    private val valueState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The parameters are unused; the check depends only on the values captured at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val value = valueState.value
        // A complete code is six digits; report it once it differs from the stored value
        if (code.length == 6) {
            val isValid = code.all { it.isDigit() }
            // Fires only for an all-digit code while not locked or submitting and differing from
            // the stored value, so a rerun with the same code does not complete twice.
            if (isValid && !isLocked && !isSubmitting && code != value) {
                valueState.value = code
                onComplete()
            }
        }
    }
}
