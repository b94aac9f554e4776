/*
 * Draws a rounded status pill with the badge model's text and, when a running duration is given,
 * the formatted time beside it.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.status.BadgeModel

/** The badge of animatedBadge: the model's label and, once positive, the duration as H:MM:SS. */
@Composable
internal fun StatusBadge(model: BadgeModel, durationMillis: Long, modifier: Modifier) {
    val p = contactPalette()
    // The clip comes before the background so the fill gets the rounded corners, and the padding
    // comes after it so the padded area is coloured too.
    Row(
        modifier.clip(RoundedCornerShape(14.dp)).background(p.secondaryCardColor.asColor()).padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(model.text, color = p.textColor.asColor(), fontSize = 13.sp)
        // A zero or negative duration hides the time, leaving only the label.
        if (durationMillis > 0L) {
            Text(formatDuration(durationMillis), color = p.secondaryTextColor.asColor(), fontSize = 13.sp)
        }
    }
}
