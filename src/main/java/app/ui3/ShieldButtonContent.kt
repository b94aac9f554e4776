/*
 * Fills a button row with either a loading spinner or a shield icon followed by bold text,
 * depending on the loading flag given at construction.
 */
package app.ui3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ShieldButtonContent(
    private val text: String,
    private val loading: Boolean,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // While loading, the text is not drawn, so the row holds only the 19 dp spinner in the
        // theme's onPrimary color.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(19.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            // The icon has no content description, so accessibility services skip it and the text
            // next to it carries the meaning.
            Icon(
                imageVector = Icons.Outlined.Shield,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
