/*
 * Builds the body of an import-result dialog as a composable lambda. It stacks an icon driven by a
 * progress State, a one-line title, a body text carrying the imported count, and full-width OK and
 * Cancel buttons in a centered column. The caller supplies the callbacks and the State, so the
 * lambda keeps no state of its own.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R

/**
 * Returns the content instead of emitting it, so it can be handed on as a slot; the composable
 * calls inside run only when the returned lambda is invoked.
 */
fun resultDialogContent(
    title: String,
    importedCount: Int,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    iconProgress: State<Float>,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(
            shape = RoundedCornerShape(28.dp),
            color = Color.Transparent,
        ) {
            // The State object itself is passed on, not its current value.
            ResultIcon(iconProgress)
        }
        Text(
            text = title,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineSmall,
        )
        // importedCount fills the format argument of the string resource.
        Text(
            text = stringResource(R.string.dialog_import_result_body, importedCount),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Button(
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
        ) {
            Text(stringResource(android.R.string.ok))
        }
        // Each button only forwards to the caller's callback, so closing the dialog is left to
        // onConfirm and onDismiss.
        OutlinedButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
        ) {
            Text(stringResource(android.R.string.cancel))
        }
    }
}
