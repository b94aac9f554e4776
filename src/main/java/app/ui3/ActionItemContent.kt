/*
 * Holds one action row's title, submit callback and side content, and draws its body from inside a
 * lazy list item.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ActionItemContent(
    private val enabled: Boolean,
    private val title: String,
    private val onSubmit: (String) -> Unit,
    private val leadingContent: () -> Unit,
    private val trailingContent: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
            // Changing enabled animates the body in or out instead of removing it at once.
            AnimatedVisibility(visible = enabled) {
                ActionItemContentBody(title, onSubmit, leadingContent, trailingContent)
            }
    }
}
