/*
 * Lays out one status row: a round 38dp icon badge, a two-line text column and a trailing chevron,
 * spaced 10dp apart. Two flags drive the colors. Either highlighted or dimmed switches the badge
 * to the accent color with white content. Only highlighted recolors the title. The subtitle and
 * chevron always use the tertiary label color.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun StatusRowContent(
    highlighted: Boolean,
    dimmed: Boolean,
    colors: AppColors,
    title: String,
    subtitle: String,
) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Round icon badge; neutral colors unless the row is highlighted or dimmed
        Surface(
            modifier = Modifier.size(38.dp),
            shape = CircleShape,
            color = if (!highlighted && !dimmed) colors.iconBackground else colors.accent,
            contentColor = if (!highlighted && !dimmed) colors.iconTint else Color.White,
        ) {
            // StatusIcon gets only the dimmed flag. Highlighting changes the badge colors around
            // it, not this call.
            StatusIcon(dimmed)
        }
        // Weight 1 gives the text column all the width left after the badge and chevron, which
        // keeps the chevron at the row's end. Each text is cut to one line with an ellipsis.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A highlighted row, whether dimmed or not, gets the accent label color. A dimmed but
            // not highlighted row keeps the primary label color.
            Text(
                text = title,
                color = if (highlighted) colors.accentLabel else colors.labelPrimary,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall.copy(fontSize = 15.sp, lineHeight = 18.sp),
            )
            Text(
                text = subtitle,
                color = colors.labelTertiary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp, lineHeight = 15.sp),
            )
        }
        // A null contentDescription makes screen readers skip the chevron.
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colors.labelTertiary,
        )
    }
}
