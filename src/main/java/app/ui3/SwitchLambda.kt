/*
 * Holds two reusable composable lambdas. One is a lazy-list item that ignores its index and shows
 * ItemPlaceholder. The other is an animated-content label that shows its target string on one
 * ellipsized line in the surface-variant color.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal val placeholderItem: @Composable LazyItemScope.(Int) -> Unit = {
    ItemPlaceholder()
}

internal val animatedValueLabel: @Composable AnimatedContentScope.(String) -> Unit = { value ->
    Text(
        text = value,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodyMedium,
    )
}
