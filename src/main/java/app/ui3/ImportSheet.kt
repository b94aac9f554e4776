package app.ui3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalFocusManager
import app.ui.DispatchAction

/**
 * The add sheet the servers and subscriptions tabs open: the import sheet
 * ([ProfileImportSheetContent]) in a bottom sheet. A subscription URL becomes a subscription,
 * anything else goes to the paste import; paste takes the clipboard's text, the file and QR sources
 * hand on to the activity's launchers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ImportSheet(
    text: MutableState<String>,
    onDismiss: () -> Unit,
    onAddSubscription: (String) -> Unit,
    onImportText: (String) -> Unit,
    onScan: () -> Unit,
    onPickFile: () -> Unit,
) {
    val palette = contactPalette()
    val paste = DispatchAction(LocalClipboardManager.current, 6, text)
    val submit = sheetAction {
        val value = text.value.trim()
        if (value.startsWith("http://") || value.startsWith("https://")) onAddSubscription(value) else onImportText(value)
        text.value = ""
        onDismiss()
    }
    val onTextChange = object : (Any?) -> Any? {
        override fun invoke(p: Any?): Any? {
            text.value = p as String
            return Unit
        }
    }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = palette.cardColor.asColor(), dragHandle = null) {
        ComposedSlot(
            ProfileImportSheetContent(
                palette, text.value, LocalFocusManager.current, submit, onTextChange, sheetAction { onDismiss() },
                sheetAction { paste() }, sheetAction { onDismiss(); onPickFile() }, sheetAction { onDismiss(); onScan() },
            ),
        )
    }
}

/** A sheet callback under the function interface the import sheet takes. */
private fun sheetAction(block: () -> Unit): () -> Any? = object : () -> Any? {
    override fun invoke(): Any? = block()
}
