/*
 * Draws one app row of the split-tunnelling list. The row opens with a showAppIcon call given both
 * texts and the suspend loader, followed by a top line of text with an optional marker, a dimmer
 * second line beneath, and an optional trailing part. AppRow builds it with toggleable as
 * showDivider and isSelected as showDetails, then wraps it in the clickable row.
 */
package app.ui3

import O0.k_2
import O0.q_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.apps.AppInfo

internal class SplitTunnelAppRow(
    private val plan: AppInfo,
    private val content: suspend (String) -> ImageBitmap?,
    private val showDivider: Boolean,
    private val showDetails: Boolean,
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val title = plan.title
            val subtitle = plan.subtitle
            AppListComposables.showAppIcon(title, subtitle, content)
            // The weight makes the text column take the width the icon and trailing part leave, so
            // long texts end in an ellipsis instead of pushing the trailing part off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A weight with fill false lets this text shrink to fit but stay no wider than
                    // its content, so the marker after it sits right beside short text.
                    Text(
                        text = subtitle,
                        modifier = Modifier.weight(1f, fill = false),
                        fontWeight = k_2.i,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (plan.showExtra) {
                        AppListComposables.EmptyState()
                    }
                }
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontFamily = q_2.c,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            if (showDivider) {
                AppListComposables.showFooter(showDetails)
            }
        }
    }
}
