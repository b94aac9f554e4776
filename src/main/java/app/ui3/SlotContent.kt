/*
 * Places a composable slot in a container picked by an integer variant. Variant 0 stacks it in a
 * column, 1 centers it in a fixed 24dp square, and any other value centers it in a wrap-content
 * box.
 */
package app.ui3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Wraps a slot in one of several simple containers, chosen by variant.
@Composable
internal fun SlotContent(variant: Int, content: @Composable () -> Unit) {
    when (variant) {
        // The Column stacks multiple emitted children vertically, whereas the Box variants overlay
        // them.
        0 -> {
            Column {
                content()
            }
        }

        1 -> {
            // The fixed 24dp size caps the content's constraints, so larger content is squeezed
            // into that square.
            Box(Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                content()
            }
        }

        2 -> {
            Box(contentAlignment = Alignment.Center) {
                content()
            }
        }

        else -> {
            Box(contentAlignment = Alignment.Center) {
                content()
            }
        }
    }
}
