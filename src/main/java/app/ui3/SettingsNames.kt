package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape

// The names the settings rows read and call.

/** ValueChangeHandler kind 2: a custom DNS server. */
fun app.util.StringUtils.isValidInput(value: String): Boolean = isValidDns(value)

/** ValueChangeHandler kind 3: a ping-test URL. */
fun app.util.StringUtils.isValidAlternateInput(value: String): Boolean = isValidUrl(value)

/** A subscription URL without its scheme and query, for a one-line notice. */
fun shortenUrl(url: String): String =
    url.substringAfter("://").substringBefore('?').trimEnd('/')

/** One choice of a mode row (SplitTunnelingModeSelector). */
@Composable
fun ModeOptionChip(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Kept to one line with an ellipsis, so a long mode name does not wrap the chip.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
    )
}

/** One tab of MainTabBar: icon over label, coloured when selected. */
@Composable
fun BottomNavItem(icon: @Composable () -> Unit, label: String, selected: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the padding is inside the touch area.
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        icon()
        // Only the label's colour follows selection; the icon is drawn as given.
        Text(
            label,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** A row's place while its content loads (SwitchLambda's placeholderItem). */
@Composable
fun ItemPlaceholder() {
    // Padding comes before height and background. The row takes 56 + 2 × 6 = 68dp, of which the
    // tinted rounded shape fills 56dp.
    Box(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).height(56.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f), RoundedCornerShape(12.dp))
    )
}
