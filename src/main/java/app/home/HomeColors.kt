/*
 * Supplies the home screen's colours, its action button label and the radio dot of a plan row.
 * HomeColors is built from the app palette, and SelectionIndicator reads its accent colour to draw
 * the dot.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui3.ContactDesignPalette
import com.dorrevo.vpnclient.R

/** The home screen's colours (from the app palette). */
data class HomeColors(val accent: Color, val textPrimary: Color, val textSecondary: Color, val highlight: Color) {
    /**
     * Each palette value is passed to Color as Compose's packed colour bits, so it must already
     * hold that packed form.
     */
    constructor(palette: ContactDesignPalette) : this(
        Color(palette.primaryColor.toULong()),
        Color(palette.textColor.toULong()),
        Color(palette.secondaryTextColor.toULong()),
        Color(palette.goodColor.toULong()),
    )
}

object HomeComposables {
    /** The home action button's label. */
    val actionLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.connect_action)) }
}

/** The radio dot of a plan row: filled in the accent colour when selected. */
class SelectionIndicator(val kind: Int, val colors: HomeColors, val selected: Boolean) {
    @Composable
    operator fun invoke() {
        // An unselected row draws nothing here at all.
        if (selected) {
            // Padding comes before size, so the layout is 22 dp across (5 + 12 + 5), and the
            // accent circle fills only the inner 12 dp.
            Box(Modifier.padding(5.dp).size(12.dp).background(colors.accent, CircleShape))
        }
    }
}
