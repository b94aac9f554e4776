/*
 * Draws a sign-in form in two steps, switched by `selected`. In the first step (`selected` false)
 * an email-type text field is confirmed with a button or the keyboard's Done key. In the second
 * step it shows a code entry, status and hint texts, a spinner and two text buttons. All values
 * come in as parameters and every change goes out through a callback, so the form keeps no state
 * of its own. `enabled` works the other way round from its name: when it is true, inputs and
 * buttons are turned off and the spinner shows.
 */
package app.ui3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R

/**
 * Header with image, title and subtitle, followed either by the text field with its
 * confirm button (when [selected] is false) or by the code input, status texts and
 * the two text buttons (when [selected] is true).
 */
@Composable
fun EmailSignInForm(
    selected: Boolean,
    onClickAction: () -> Unit,
    title: String,
    onTitleChange: (String) -> Unit,
    enabled: Boolean,
    subtitle: String,
    onSubtitleChange: (String) -> Unit,
    isError: Boolean,
    retryAction: () -> Unit,
    message: String,
    name: String,
    icon: () -> Unit,
    actionContent: () -> Unit,
    showAction: Boolean,
    width: Long,
) {
    // The outer column puts 24dp of padding around the form and 18dp between the header block and
    // the inputs below it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is chosen by how dark the background is.
            Image(
                painter = painterResource(
                    if (MaterialTheme.colorScheme.background.luminance() < 0.5f) R.drawable.logo_dark_bg else R.drawable.logo_light_bg,
                ),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
            )
            Text(
                text = stringResource(if (selected) R.string.auth_code_title else R.string.auth_email_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineMedium,
            )
            // Only the second step passes `name` into its format string. The first step shows a
            // fixed subtitle.
            Text(
                text = if (selected) stringResource(R.string.auth_code_sent_to, name) else stringResource(R.string.auth_email_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // Only one branch is composed at a time, so flipping `selected` removes the other step's
        // field and buttons.
        if (!selected) {
            // Pressing Done on the keyboard calls onClickAction directly, without the button's
            // checks, so it fires even when the field is blank or `enabled` is true.
            OutlinedTextField(
                value = title,
                onValueChange = onTitleChange,
                modifier = Modifier.fillMaxWidth(),
                label = { TitleFieldLabel() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onClickAction() }),
                singleLine = true,
            )
            // Enabled only when `enabled` is false and the field holds a non-blank character. For
            // example, "  " keeps the button disabled.
            Button(
                onClick = onClickAction,
                modifier = Modifier.fillMaxWidth(),
                enabled = !enabled && !title.isBlank(),
            ) {
                ButtonContent(enabled)(this, null, 0)
            }
        } else {
            // The code entry is turned off while `enabled` is true or `isError` is true, and it
            // gets `retryAction` passed through.
            showCodeInput(subtitle, onSubtitleChange, !enabled && !isError, retryAction)
            // `isError` picks both the text and its colour. Otherwise `message` is formatted into
            // the status string.
            Text(
                text = if (isError) stringResource(R.string.auth_code_invalid) else stringResource(R.string.auth_code_status, message),
                color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = stringResource(R.string.auth_check_spam_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The spinner uses the same flag that turns off the buttons, so it shows exactly while
            // they are disabled.
            if (enabled) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp).align(Alignment.CenterHorizontally),
                    strokeWidth = 2.dp,
                )
            }
            // SpaceBetween places the two text buttons at opposite ends of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(
                    onClick = icon,
                    enabled = !enabled,
                ) {
                    SecondaryButtonContent()
                }
                // This button also needs `showAction`, and the same `showAction` and `width`
                // decide its label.
                TextButton(
                    onClick = actionContent,
                    enabled = !enabled && showAction,
                ) {
                    TextButtonLabel(width, showAction)(this, null, 0)
                }
            }
        }
    }
}
