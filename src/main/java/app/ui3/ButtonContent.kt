/*
 * Renders the inside of an action button from the loading flag fixed at construction: an 18 dp
 * spinner in the theme's onPrimary color while loading, otherwise the find-servers label from
 * string resources.
 */
package app.ui3

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dorrevo.vpnclient.R
import androidx.compose.ui.unit.dp

/**
 * Content of the action button: a progress indicator while loading, else the button label.
 *
 * Signature: `@Composable RowScope.() -> Unit`
 */
internal class ButtonContent(
    private val loading: Boolean,
) {
    @Composable operator fun invoke(p1: Any, p2: Any?, p3: Int) {
        // The flag is a constructor value, so switching between spinner and label takes a new
        // instance built with the other flag.
        if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp,
                )
        } else {
            Text(text = stringResource(R.string.contact_find_servers_button))
        }
    }
}
