/*
 * Composable content selected by kind, with each branch rendering the given text differently. The
 * branches are plain text, a pair of label/value rows, a centered badge that shows a dot when the
 * text is blank, a bold centered heading, and text with a fixed fallback word when blank.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.protobuf.k0_2
import com.dorrevo.vpnclient.R

class LabelContentLambda(
    val text: String,
    val kind: Int,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Any kind not listed, including a negative one, falls through to the fallback branch.
        when (this.kind) {
            0 -> Text(this.text)
            1 -> {
                // Label/value rows; the first one only when there is a value to show.
                if (this.text.isNotBlank()) {
                    // For blank text this row and the call after it are skipped together, leaving
                    // only the version row.
                    k0_2.d(stringResource(R.string.common_subscription_tag), this.text, null, currentComposer, 0, 4)
                    k0_2.c(0, currentComposer)
                }
                // The version row is always emitted, with a value fixed in this code.
                k0_2.d(stringResource(R.string.version_label), "1.0.4", null, currentComposer, 0, 4)
            }
            2 -> Box(contentAlignment = Alignment.Center) {
                // Whitespace-only text also counts as blank. It shows a dot drawn in onSurface at
                // 22% opacity, so the slot stays visible but muted.
                val label = if (this@LabelContentLambda.text.isBlank()) "•" else this@LabelContentLambda.text
                Text(
                    text = label,
                    color = if (this@LabelContentLambda.text.isBlank()) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.22f) else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Only the font size of labelLarge is overridden; its other typography settings are
            // kept.
            3 -> Text(
                text = this.text,
                modifier = Modifier.padding(vertical = 9.dp),
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge.copy(fontSize = 13.5.sp),
            )
            else -> Text(if (this.text.isBlank()) "Авто" else this.text)
        }
    }
}
