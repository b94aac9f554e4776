package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.vpn.TrafficStats2

/**
 * The connection card of the home list (SelectableSettingItem): the server's title, subtitle and
 * detail, its delay, and while connected the traffic; a tap runs [onClick], the close icon
 * [onRemove] when [showRemove].
 */
@Composable
internal fun SubscriptionDetails(
    selected: Boolean,
    enabled: Boolean,
    connected: Boolean,
    title: String,
    subtitle: String,
    stats: TrafficStats2,
    latencyMs: Long,
    detail: String,
    onClick: () -> Unit,
    showRemove: Boolean,
    onRemove: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clickable(enabled = enabled, onClick = onClick)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    title,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                if (detail.isNotBlank()) {
                    Text(detail, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, style = MaterialTheme.typography.bodySmall)
                }
                if (connected) {
                    Text(
                        "↑ ${formatBytes(stats.uploadBytes)}  ↓ ${formatBytes(stats.downloadBytes)}",
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            // A negative delay is a failed ping; zero is none yet.
            if (latencyMs != 0L) {
                Text(if (latencyMs < 0) "—" else "$latencyMs ms", style = MaterialTheme.typography.labelMedium)
            }
            if (showRemove) {
                IconButton(onClick = onRemove) { Icon(Icons.Filled.Close, contentDescription = null) }
            }
        }
    }
}
