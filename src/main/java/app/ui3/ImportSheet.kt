package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R

/**
 * The add sheet the servers and subscriptions tabs open: a subscription URL or pasted share
 * links; a URL becomes a subscription, anything else goes to the paste import. The scan and file
 * sources hand on to the activity's launchers.
 */
@Composable
internal fun ImportSheet(
    text: String,
    onTextChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onAddSubscription: (String) -> Unit,
    onImportText: (String) -> Unit,
    onScan: () -> Unit,
    onPickFile: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.import_sheet_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(text, onTextChange, Modifier.fillMaxWidth(), placeholder = { Text(stringResource(R.string.import_sheet_hint)) })
                Row {
                    TextButton(onClick = { onDismiss(); onScan() }) { Text(stringResource(R.string.import_source_qr)) }
                    TextButton(onClick = { onDismiss(); onPickFile() }) { Text(stringResource(R.string.import_source_file)) }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val value = text.trim()
                if (value.startsWith("http://") || value.startsWith("https://")) onAddSubscription(value) else onImportText(value)
                onTextChange("")
                onDismiss()
            }, enabled = text.isNotBlank()) { Text(stringResource(R.string.import_submit)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel_label)) } },
    )
}
