package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// LazyItemContent's names: it draws the same section row as sectionListContent (one home-list
// section row), so its parts hand on to the same section card.

/** The lazy list's item scope. */
internal typealias ItemSpec = LazyItemScope

/** A lazy list's item content for the item at an index. */
internal interface ItemRenderer {
    @Composable
    fun invoke(spec: ItemSpec, index: Int)
}

/**
 * The section header's tap: hands the section's key and whether it is to be expanded (it is now
 * collapsed, its key listed) to the expand setter, as MainViewModel.setHomeExpandedSections takes them.
 */
@Suppress("UNUSED_PARAMETER")
internal class ItemActionFactory(
    private val collapsedKeys: List<String>,
    private val key: String,
    private val onSetExpanded: (Any?, Any?) -> Any?,
    private val extras: List<Any>,
) : () -> Unit {
    override fun invoke() {
        onSetExpanded(key, key in collapsedKeys)
    }
}

/** Moves the section with [key] by the given offset. */
@Suppress("UNUSED_PARAMETER")
internal class LongPressCallbackFactory(
    private val onMove: (Any?, Any?) -> Any?,
    private val key: String,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        onMove(key, offset)
    }
}
