package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.billing.VpnProfile

// LazyItemContent's names: it is the compiled twin of sectionListContent (one home-list section
// row), so its parts hand on to the same section card.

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

/** The section card (SectionCard) under the compiled name, with the row's untyped callbacks. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ContactUiHelpers.SubscriptionDetails(
    section: SubscriptionSection,
    isExpanded: Boolean,
    title: String?,
    top5: Map<String, Any?>,
    kept: Set<String>,
    nonEmpty: Boolean,
    subtitle: String,
    onHeaderClick: () -> Unit,
    onHeaderLongClick: ((Int) -> Unit)?,
    staticIndex: Int,
    animIndex: Int,
    onBack: OneArgAction,
    onNext: OneArgAction,
    onRetry: OneArgAction,
    onRefresh: OneArgAction,
    onPrevious: OneArgAction,
    onSearch: OneArgAction,
    onScroll: OneArgAction,
    onDismiss: OneArgAction,
    onError: OneArgAction,
    compact: Boolean,
) = SectionCard(
    section, isExpanded, title ?: "", top5 as Map<String, Long?>, kept, nonEmpty, subtitle, onHeaderClick,
    onHeaderLongClick, staticIndex, animIndex,
    { p: VpnProfile -> onBack(p) }, { p: VpnProfile -> onNext(p) }, { onRetry(it) }, { onRefresh(it) },
    { onPrevious(it) }, { ids: List<String> -> onSearch(ids) }, { ids: List<String> -> onScroll(ids) },
    { onDismiss(it) }, { onError(it) }, compact,
)
