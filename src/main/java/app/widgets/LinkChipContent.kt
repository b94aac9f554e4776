/*
 * Builds the support-link chip's composable content. The palette's primaryColor is read as a
 * packed Compose colour and tints both a 14 dp icon and the support label, which sit in a
 * vertically centred row spaced 6 dp apart. With padding 4, the row is inset 7 dp sideways and 4
 * dp vertically.
 */
package app.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui3.ContactDesignPalette
import com.dorrevo.vpnclient.R

/** The content of a group card's support-link chip: an icon and the support label in the accent colour, [padding] dp inside. */
fun LinkChipContent(colors: ContactDesignPalette, padding: Int, style: TextStyle): @Composable () -> Unit = {
    val accent = Color(colors.primaryColor.toULong())
    Row(
        Modifier.padding(horizontal = (padding + 3).dp, vertical = padding.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services announce the chip through the
        // label text beside the icon.
        Icon(Icons.Outlined.SupportAgent, contentDescription = null, modifier = Modifier.size(14.dp), tint = accent)
        // The label keeps the caller's style except its colour, which the explicit accent argument
        // overrides.
        Text(stringResource(R.string.subscription_support_label), color = accent, style = style)
    }
}
