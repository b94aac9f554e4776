/*
 * Draws one card with 10 dp corners and a 1 dp border, colored from the palette, that reports a
 * click by passing the stored items list and enabled flag to onAction. The click lambda is
 * remembered against those three values, so recompositions reuse it until one changes.
 */
package app.ui3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Clickable list item card drawn with the palette's card and border colors.
 *
 * Signature: `@Composable LazyItemScope.() -> Unit`
 */
internal class ItemListContent(
    private val onAction: (ArrayList<Any?>, Boolean) -> Unit,
    private val items: ArrayList<Any?>,
    private val enabled: Boolean,
    private val uiState: ContactDesignPalette,
) {
    @Composable fun invoke(p1: Any, p2: Any?, p3: Int) {
        // The keys compare by equality. The lambda holds the list reference itself, so in-place
        // edits to items are visible when it runs.
        val safeOnActionClick = remember(onAction, items, enabled) {
            { onAction(items, enabled) }
        }
        // The whole Surface is clickable whatever enabled is; the flag only travels to onAction as
        // an argument.
        Surface(
            modifier = Modifier.clickable(onClick = safeOnActionClick),
            shape = RoundedCornerShape(10.dp),
            color = uiState.cardColor.asColor(),
            border = BorderStroke(1.dp, uiState.borderColor.asColor())
        ) {
            // The label's weight(1f) pushes the trailing text to the end edge. dimTextColor is
            // passed directly, while the other palette colors go through asColor.
            Row(
                modifier = Modifier.padding(horizontal = 13.dp, vertical = 11.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Generic menu label
                Text(
                    text = "",
                    color = uiState.textColor.asColor(),
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.weight(1f)
                )

                // Generic trailing value description
                Text(
                    text = "",
                    color = uiState.dimTextColor,
                )
            }
        }
    }
}
