/*
 * Renders one of five small text blocks picked by an integer kind, casting the untyped state to
 * the type that branch expects. Kinds 0 to 3 each emit a single Text, and any other kind lists the
 * lines of an ItemTexts in a full-width column with dividers between them. The caller must pair
 * each kind with a state of the matching type, or the cast throws ClassCastException when the
 * composable runs.
 */
package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config.ItemTexts
import app.billing.AppSplitTunnelingSettings
import app.billing.SplitTunnelingMode
import app.billing.TunnelSettings
import com.dorrevo.vpnclient.R

/**
 * kind selects the branch in invoke, and state is held as Any and cast only inside that branch, so
 * a wrong pairing is not caught at construction time.
 */
class ContentItem(
    private val kind: Int,
    private val state: Any,
) {

    @Composable
    operator fun invoke(scope: Any) {
        when (this.kind) {

            0 -> {

                // Each of the three split tunneling modes picks its own description string, drawn
                // small, in the variant text color, with 4dp side padding.
                val text = when ((state as AppSplitTunnelingSettings).mode){
                    SplitTunnelingMode.EXCLUDE -> stringResource(R.string.apps_mode_exclude_desc)
                    SplitTunnelingMode.INCLUDE -> stringResource(R.string.apps_mode_include_desc)
                    SplitTunnelingMode.ALL -> stringResource(R.string.apps_mode_all_desc)
                }

                val value: Typography = MaterialTheme.typography
                val colorText = MaterialTheme.colorScheme.onSurfaceVariant
                val modifier = (Modifier.padding(horizontal = 4.dp))

                Text(text, modifier, colorText, style = value.bodySmall)


            }

            1 -> {

                // While paymentLoading is true the label switches to the creating text instead of
                // the normal pay label.
                val text =
                         if ((state as MainUiState).paymentLoading) stringResource(R.string.pay_button_creating) else stringResource(R.string.pay_button)




                Text(text)


            }
            2 -> {

                val text = stringResource(R.string.plans_headline)
                val value = MaterialTheme.typography.headlineSmall
                // Starts from headlineSmall and overrides only size to 26sp, line height to 30sp
                // and tracking to -0.5sp, keeping the theme's other text attributes.
                val style =value.copy(fontSize = 26.sp, lineHeight = 30.sp, letterSpacing = (-0.5).sp)
                Text(text, color = (state as ContactDesignPalette).textColor, fontWeight = FontWeight.ExtraBold, style = style)

            }
            3 ->{

                val vpnProtocol = (state as TunnelSettings).utlsFingerprint
                // A blank fingerprint, whether empty or whitespace only, is shown as the fixed
                // label Авто instead of empty text.
                val  text = if (vpnProtocol.isBlank()) "Авто" else vpnProtocol
                Text(text)

            }
            else -> {

                 Column(modifier=Modifier.fillMaxWidth()) {

                    for ((index, text) in (state as ItemTexts).lines.withIndex()) {

                        Text(text, modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                            style = MaterialTheme.typography.titleLarge)
                        // Dividers go only between lines: for three lines, indexes 0 and 1 get one
                        // each and index 2 none, and an empty list draws nothing.
                        if (index < state.lines.lastIndex) {
                            Divider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f))
                        }
                    }

                }
            }
        }

    }

}
