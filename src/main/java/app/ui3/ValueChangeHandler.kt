/*
 * Turns a text field's change events into calls of onValueChange, choosing by kind whether to
 * store and forward the typed text or to forward the trimmed stored text.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import app.billing.*

class ValueChangeHandler(
    private val onValueChange: (String) -> Unit,
    private val state: MutableState<String>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1, 4 -> {
                val string = value as String
                state.value = string
                // The typed text is always stored, but it is forwarded only when a4.s_2.b0 gives
                // non-null for it.
                if (a4.s_2.b0(string) != null) {
                    onValueChange.invoke(string)
                }
            }

            // Kinds 2 and 3 ignore the passed value and read the state instead.
            2 -> {
                val cleaned = state.value.trim()
                // Blank text is forwarded as an empty string. For example, " ab " is sent as "ab"
                // only if isValidInput accepts it; otherwise nothing is called.
                if (!cleaned.isBlank() && !StringUtils.isValidInput(cleaned)) {
                    return
                }
                onValueChange.invoke(cleaned)
            }

            3 -> {
                val cleaned = state.value.trim()
                if (!cleaned.isBlank() && !StringUtils.isValidAlternateInput(cleaned)) {
                    return
                }
                onValueChange.invoke(cleaned)
            }

            else -> {
                val string = value as String
                state.value = string
                if (a4.s_2.b0(string) != null) {
                    onValueChange.invoke(string)
                }
            }
        }
    }
}
