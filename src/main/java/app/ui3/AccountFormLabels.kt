package app.ui3

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorrevo.vpnclient.R

// The labels of the e-mail sign-in form (EmailSignInForm).

/** The e-mail field's label. */
@Composable
fun TitleFieldLabel() {
    // The strings come from resources, so the labels follow the device locale.
    Text(stringResource(R.string.email_field_label))
}

/** The "change e-mail" button's label (back to the e-mail step). */
@Composable
fun SecondaryButtonContent() {
    Text(stringResource(R.string.change_email))
}
