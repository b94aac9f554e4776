package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class ActionItemContent(
    private val enabled: Boolean,
    private val title: String,
    private val onSubmit: (String) -> Unit,
    private val leadingContent: () -> Unit,
    private val trailingContent: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, index: Int) {
        // When the changed bits show no change and the composer is skipping, the body is not
        // recomposed and the group is skipped instead.
        if ((index and 17) != 16 || !composer.skipping) {
            // The body is shown only while enabled is true, and its appearing and disappearing are
            // animated.
            AnimatedVisibility(visible = enabled) {
                ActionItemContentBody(title, onSubmit, leadingContent, trailingContent, composer, 4152)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
