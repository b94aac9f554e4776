package app.ui3

import androidx.compose.runtime.MutableState

internal class ProfileListContent(
    val profiles: List<Any?>,
    val header: () -> Any?,
    val dispatcher: ServerListState,
    val showHeader: Boolean,
    val showBanner: Boolean,
    val showFooter: Boolean,
    val showEmpty: Boolean,
    val title: String,
    val subtitle: String,
    val footer: String,
    val leadingAction: () -> Any?,
    val trailingAction: () -> Any?,
    val loading: Boolean,
    val refreshing: Boolean,
    val refreshAction: () -> Any?,
    val loadingFlag: MutableState<Boolean>,
    val enabled: Boolean,
    val emptyText: String,
    val itemClick: (Any?) -> Any?,
    val retryAction: () -> Any?,
    val dismissAction: () -> Any?,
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
    val onError: () -> Any?
) : (Any?) -> Any? {
    /**
     * Builds the list in fixed order, so row positions stay stable across recompositions.
     */
    override fun invoke(receiver: Any?): Any? {
        val listScope = receiver as x.f
        // Header, settings and action rows, then the empty placeholder or one row per profile, then the footer row.
        x.f.a(
            listScope,
            null,
            X.b_2(
                -2044617716,
                ContentSlotLambda(
                    4,
                    header
                ),
                true
            ),
            3
        )
        x.f.a(
            listScope,
            null,
            X.b_2(
                1636868355,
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
                ),
                true
            ),
            3
        )
        x.f.a(
            listScope,
            null,
            X.b_2(
                -133438140,
                ActionItemContent(
                    enabled,
                    emptyText,
                    itemClick,
                    retryAction,
                    dismissAction
                ),
                true
            ),
            3
        )
        // An empty list gets a single shared placeholder row instead of zero item rows, so the
        // list never shows only header and footer.
        if (profiles.isEmpty()) {
            x.f.a(
                listScope,
                null,
                PlansParser.emptyListContent,
                3
            )
        } else {
            // One lazy row per profile, with count, key and content all read from the same
            // profiles list so they stay consistent.
            listScope.b(
                profiles.size,
                B0.g0_2(
                    H3.b_2(2),
                    28,
                    profiles
                ),
                ListItemAccessor(0, profiles),
                X.b_2(
                    -1091073711,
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
                    ),
                    true
                )
            )
        }
        // The footer row comes last, after either the placeholder or the profile rows.
        x.f.a(
            listScope,
            null,
            X.b_2(
                -1903744635,
                ContentSlotLambda(
                    5,
                    onError
                ),
                true
            ),
            3
        )
        return Unit
    }
}
