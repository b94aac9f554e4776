/*
 * Draws a button's label as one line of text, cut off with an ellipsis when it is too long; it is
 * invoked with the button's row scope.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

class LabelButtonContent(
    private val label: String,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        when (variant) {
            0 -> Text(text = label, overflow = TextOverflow.Ellipsis, maxLines = 1)
            else -> Text(text = label, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}
