package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

// The parts of the top-up card (SettingsCard): amount suffix, preset chips, submit button.

/** Text in a palette colour, which the palette keeps packed in a Long. */
@Composable
internal fun Text(text: String, color: Long, style: TextStyle) {
    // toULong keeps the same 64 bits, so a packed value stored as a negative Long still gives the
    // colour it was packed from.
    androidx.compose.material3.Text(text, color = Color(color.toULong()), style = style)
}

/** Small pieces drawn in the palette's colours; kind 2 is the rouble sign after the amount field. */
internal class PaletteContent(private val palette: ContactDesignPalette, private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Any kind other than 2 draws nothing, so an unknown kind leaves an empty slot rather than
        // failing.
        when (kind) {
            2 -> Text("₽", palette.secondaryTextColor, MaterialTheme.typography.titleMedium)
            else -> Unit
        }
    }
}

/** A preset amount (roubles); selected when it is the amount typed. */
@Composable
internal fun OptionChip(modifier: Modifier, value: Int, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { androidx.compose.material3.Text("$value ₽", maxLines = 1) },
        modifier = modifier,
    )
}

/** The submit button; while [loading] it shows a spinner instead of [text]. */
@Composable
internal fun SettingsButton(text: String, loading: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // loading does not disable the button; a loading button still takes clicks unless the caller
    // also passes enabled = false.
    Button(onClick = onClick, enabled = enabled) {
        // The spinner is centred where the label sits; the button's width can change when loading
        // flips, since the 18dp spinner replaces the text.
        Box(contentAlignment = Alignment.Center) {
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                androidx.compose.material3.Text(text)
            }
        }
    }
}
