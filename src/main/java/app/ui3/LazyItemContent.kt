/*
 * Renders one entry of a lazy list by turning a section and the shared constructor data into
 * arguments for ContactUiHelpers.SubscriptionDetails. Each call to invoke reads filterQuery as
 * Compose state, so a change to the query recomposes the rows. Derived maps, id sets and header
 * handlers are wrapped in remember, so equal keys keep the earlier instances across
 * recompositions.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.util.CollectAsStateHelper

internal class LazyItemContent(
    private val items: List<Section>,
    private val filterKeys: List<String>,
    private val title: String?,
    private val subtitle: String,
    private val onSelect: (Any?, Any?) -> Any?,
    private val extras: java.util.ArrayList<Any>,
    private val sections: List<Section>,
    private val onLongPress: (Any?, Any?) -> Any?,
    private val onBack: (Any?) -> Any?,
    private val onNext: (Any?) -> Any?,
    private val onRetry: (Any?) -> Any?,
    private val onRefresh: (Any?) -> Any?,
    private val onPrevious: (Any?) -> Any?,
    private val onSearch: (Any?) -> Any?,
    private val onScroll: (Any?) -> Any?,
    private val onDismiss: (Any?) -> Any?,
    private val onError: (Any?) -> Any?,
    private val filterQuery: State<String>,
    private val topProfiles: Map<String, Any?>,
    private val filteredIds: Set<String>,
) : ItemRenderer {

    @Composable
    override fun invoke(spec: ItemSpec, index: Int) {
        // Index must lie within items, while animIndex below counts from sections instead.
        val section = items[index]
        val sKey = CollectAsStateHelper.sectionKey(section)
        val contentPadding = ContactUiHelpers.spacing
        // A blank query expands every section; otherwise only sections whose key is in filterKeys
        // expand, e.g. query "ab" with sKey absent gives false.
        val isExpanded = !filterQuery.value.isNotBlank() || sKey in filterKeys
        
        val profileTops = section.profiles.associate { profile ->
            profile.id to topProfiles[profile.id]
        }
        // Keeps the earlier instance while the contents stay equal
        val top5 = remember(profileTops) { profileTops }
        
        // Only ids of this section's profiles that appear in filteredIds remain, and repeated ids
        // collapse into one set entry.
        val keptIds = section.profiles.asSequence().map { it.id }.filter { it in filteredIds }.toSet()
        val kept = remember(keptIds) { keptIds }
        
        val nonEmpty = kept.isNotEmpty()
        val onHeaderClick = remember(filterKeys, sKey, onSelect, extras) {
            ItemActionFactory(filterKeys, sKey, onSelect, extras)
        }
        // Long press is offered only on a collapsed header when there are at least two sections;
        // otherwise the header gets null.
        val onHeaderLongClick = if (isExpanded || sections.size <= 1) null
            else remember(onLongPress, sKey) {
                LongPressCallbackFactory(onLongPress, sKey, 1)
            }
            
        val staticIndex = -index
        // Counts from the end, e.g. with 4 sections index 0 gives 3 and index 3 gives 0, while
        // staticIndex for index 2 is -2.
        val animIndex = sections.size - 1 - index
        
        ContactUiHelpers.SubscriptionDetails(
            section = section,
            isExpanded = isExpanded,
            title = title,
            top5 = top5,
            kept = kept,
            nonEmpty = nonEmpty,
            subtitle = subtitle,
            onHeaderClick = onHeaderClick,
            onHeaderLongClick = onHeaderLongClick,
            staticIndex = staticIndex,
            animIndex = animIndex,
            onBack = onBack,
            onNext = onNext,
            onRetry = onRetry,
            onRefresh = onRefresh,
            onPrevious = onPrevious,
            onSearch = onSearch,
            onScroll = onScroll,
            onDismiss = onDismiss,
            onError = onError,
            false
        )
    }
}
