/*
 * Builds the rows of a lazy profile list when invoked with a LazyListScope. It adds single items
 * for a header slot, a settings row made from the display flags and texts, and an action row. Then
 * it adds either one empty-state item or one keyed item per profile, and finally a closing slot.
 * The constructor only stores values, and each row object receives the part of them it needs.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Holds no mutable state besides the loadingFlag reference, which it passes on to the settings row
 * without reading it.
 */
internal class ProfileListContent(
    val profiles: List<Any?>,
    val header: () -> Unit,
    val dispatcher: ServerListState,
    val showHeader: Boolean,
    val showBanner: Boolean,
    val showFooter: Boolean,
    val showEmpty: Boolean,
    val title: String,
    val subtitle: String,
    val footer: String,
    val leadingAction: () -> Unit,
    val trailingAction: () -> Unit,
    val loading: Boolean,
    val refreshing: Boolean,
    val refreshAction: () -> Unit,
    val loadingFlag: MutableState<Long>,
    val enabled: Boolean,
    val emptyText: String,
    val itemClick: (String) -> Unit,
    val retryAction: () -> Unit,
    val dismissAction: () -> Unit,
    val items: List<Any?>,
    val sortKey: String,
    val filterKey: String,
    val onItemClick: (Any?) -> Any?,
    val itemContent: (Any?, Any?) -> Any?,
    val onSelect: (Any?) -> Any?,
    val onLongPress: (Any?) -> Any?,
    val onDrag: (Any?) -> Any?,
    val onScroll: (Any?) -> Any?,
    val onRefresh: (Any?) -> Any?,
    val onBind: (Any?) -> Any?,
    val onDelete: (Any?) -> Any?,
    val onEdit: (Any?) -> Any?,
    val onShare: (Any?) -> Any?,
    val extras: Map<Any?, Any?>,
    val selection: Set<Any?>,
    val onError: () -> Unit
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        // Any receiver that is not a LazyListScope throws ClassCastException before any row is
        // added.
        val listScope = receiver as LazyListScope
        // Header, settings and action rows, then the empty placeholder or one row per profile, then the footer row.
        listScope.item {
                ContentSlotLambda(
                    4,
                    header
                )(this)
        }
        listScope.item {
                SelectableSettingItem(
                    dispatcher,
                    showHeader,
                    showBanner,
                    showFooter,
                    showEmpty,
                    title,
                    subtitle,
                    footer,
                    leadingAction,
                    trailingAction,
                    loading,
                    refreshing,
                    refreshAction,
                    loadingFlag
                )(this)
        }
        listScope.item {
                ActionItemContent(
                    enabled,
                    emptyText,
                    itemClick,
                    retryAction,
                    dismissAction
                )(this)
        }
        // An empty list gives five items in total, while three profiles give 3 + 4 = seven,
        // because the placeholder replaces the per-profile rows rather than joining them.
        if (profiles.isEmpty()) {
            listScope.item {
                EmptyListItem(this)
            }
        } else {
            listScope.items(
                profiles.size,
                B0.g0_2(
                    { section -> sectionKey(section as SubscriptionSection) },
                    28,
                    profiles
                ),
                ListItemAccessor(0, profiles),
                SectionListContent(
                        profiles,
                        items,
                        sortKey,
                        filterKey,
                        onItemClick,
                        profiles,
                        itemContent,
                        onSelect,
                        onLongPress,
                        onDrag,
                        onScroll,
                        onRefresh,
                        onBind,
                        onDelete,
                        onEdit,
                        onShare,
                        extras,
                        selection
                    )
            )
        }
        listScope.item {
                ContentSlotLambda(
                    5,
                    onError
                )(this)
        }
        // Returns Unit to satisfy the Any? result of the function type.
        return Unit
    }
}
