/*
 * Copies a clicked value to the clipboard, then shows a snackbar message in a coroutine on the
 * given scope. The variant decides whether the argument is read as a CopyPayload or as a plain URL
 * string.
 */
package app.ui3

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LinkClickHandler(
    private val clipboard: ClipboardManager,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val variant: Int,
) : (Any) -> Unit {
    override operator fun invoke(p1: Any) {
        when (variant) {
            0 -> {
                // With variant 0 the argument must be a CopyPayload; any other type makes this
                // cast throw ClassCastException.
                val payload = p1 as CopyPayload
                clipboard.setText(AnnotatedString(payload.text))
                scope.launch {
                    showPayloadCopiedMessage(snackbarHostState, context)
                }
            }
            else -> {
                // Every nonzero variant treats the argument as a String, with the same cast rule.
                val url = p1 as String
                clipboard.setText(AnnotatedString(url))
                scope.launch {
                    showLinkCopiedMessage(snackbarHostState, context)
                }
            }
        }
    }
}
