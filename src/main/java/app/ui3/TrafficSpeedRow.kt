/*
 * Shows one row of live connection figures. It lists the download and upload byte totals, each
 * formatted by ByteSizeFormatter, followed by the elapsed connection time as hours, minutes and
 * seconds. Elapsed time is derived from traffic.connectedAt and the caller-supplied now, so the
 * clock only advances when the caller recomposes with a new now.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.vpn.TrafficStats
import java.util.Locale

@Composable
internal fun TrafficSpeedRow(traffic: TrafficStats, now: Long) {
    Row(
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both counters use UploadBytes with an arrow label; download is tinted tertiary and
        // upload primary.
        UploadBytes("↓", ByteSizeFormatter(traffic.downloadBytes), MaterialTheme.colorScheme.tertiary)
        Divider()
        UploadBytes("↑", ByteSizeFormatter(traffic.uploadBytes), MaterialTheme.colorScheme.primary)
        Divider()
        // A difference of 3,725,000 ms gives 3725 s, shown as 01:02:05. If now is earlier than
        // connectedAt, the time clamps to 00:00:00, and a null connectedAt shows the same. Hours
        // are not wrapped, so 100 hours prints three digits. Locale.US keeps the digits ASCII.
        Text(
            text = traffic.connectedAt?.let { startedAt ->
                val seconds = ((now - startedAt) / 1_000L).coerceAtLeast(0L)
                "%02d:%02d:%02d".format(
                    Locale.US,
                    seconds / 3_600L,
                    seconds % 3_600L / 60L,
                    seconds % 60L
                )
            } ?: "00:00:00",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
