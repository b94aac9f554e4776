package app.ui3

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.R

// The labels of the e-mail sign-in form (SettingsRowContent).

/** The e-mail field's label. */
@Composable
fun TitleFieldLabel() {
    Text(stringResource(R.string.email_field_label))
}

/** The confirm button's content: a spinner in the button's content colour while [busy], else its label. */
@Composable
fun ConfirmButtonContent(busy: Boolean) {
    if (busy) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        Text(text = stringResource(R.string.contact_find_servers_button))
    }
}

/** The "change e-mail" button's label (back to the e-mail step). */
@Composable
fun SecondaryButtonContent() {
    Text(stringResource(R.string.change_email))
}

/** The resend button's label: "send again" when [canResend], else "again in [seconds] s". */
@Composable
fun ActionButtonContent(seconds: Long, canResend: Boolean) {
    Text(
        if (canResend) {
            stringResource(R.string.loading_card_title)
        } else {
            stringResource(R.string.subscription_days_check, seconds)
        },
    )
}
