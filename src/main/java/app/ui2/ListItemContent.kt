package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui3.invokeComposable

/**
 * The rows of a plain lazy list (StoreActionFunction kind 7): row index shows the text of
 * items[index], with a divider between rows. It is the list's items content in the form
 * a ComposableLambda takes ((scope, index, composer, changed)).
 */
class ListItemContent(private val kind: Int, private val items: List<*>) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // The row is composed through the composer and changed flags it was handed, as a
        // ComposableLambda would do.
        invokeComposable(composer, changed) {
            Column(Modifier.fillMaxWidth()) {
                // items[index] throws for an index outside the list. A null item shows as the text
                // "null".
                Text(items[index].toString(), Modifier.padding(horizontal = 16.dp, vertical = 14.dp), style = MaterialTheme.typography.bodyLarge)
                // A divider only between rows: none after the last row, and none at all for a
                // single item.
                if (index < items.lastIndex) HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.15f))
            }
        }
    }
}
