/*
 * Builds the split-tunnelling app list's items as a function object that receives a LazyListScope.
 * The header, mode selector and hint always lead, the footnote always ends the list, and the
 * search and reconnect rows are added by flag. Between them, ALL mode shows a fixed preview. The
 * other modes show either a no-match message or the selected apps followed by the full list.
 * searchQuery and allApps are read during invoke, so the branch taken follows their values at that
 * moment.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.billing.SplitTunnelingMode
import app.model.SplitTunnelingState

class SplitTunnelAppList(
    private val showSearch: Boolean,
    private val showReconnect: Boolean,
    private val appSplitTunnelingSettings: SplitTunnelingState,
    private val recentItems: List<InstalledApp>,
    private val selectedItems: List<InstalledApp>,
    private val onHeaderAction: () -> Unit,
    private val onModeSelect: (SplitTunnelingMode) -> Unit,
    private val searchQuery: MutableState<String>,
    private val onReconnect: () -> Unit,
    private val allApps: MutableState<List<InstalledApp>>,
    private val onToggle: (InstalledApp, Boolean) -> Unit,
    private val onItemSelect: (InstalledApp) -> Unit,
    private val selectedKeys: Set<String>,
) : (LazyListScope) -> Unit {
    /**
     * Item keys are fixed strings, and app rows are keyed by package name (prefixed with
     * "selected:" in the selected section), so a package appears at most once in each section.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "header") {
            StickyHeaderBar(
                onBack = onHeaderAction,
            )
        }
        scope.item(key = "mode") {
            ModeSelector(
                appSplitTunnelingSettings = appSplitTunnelingSettings,
                onSelect = onModeSelect,
            )
        }
        scope.item(key = "hint") {
            ModeHint(
                appSplitTunnelingSettings = appSplitTunnelingSettings,
            )
        }
        if (showSearch) {
            scope.item(key = "search") {
                AppSearchHeader(
                    searchQuery = searchQuery,
                )
            }
        }
        if (showReconnect) {
            scope.item(key = "reconnect") {
                ReconnectButton(
                    onCheckUpdates = onReconnect,
                )
            }
        }
        // The search and reconnect rows above are added in every mode; only the app sections
        // depend on the mode.
        if (appSplitTunnelingSettings.mode == SplitTunnelingMode.ALL) {
            scope.item(key = "all-empty") { AllAppsPreviewLabel() }
            // ALL mode only lists a short, non-toggleable preview of the installed apps.
            val preview = allApps.value.take(6)
            // Preview rows are neither toggleable nor marked selected, so a tap does nothing. With
            // fewer than six apps, take(6) lists them all.
            scope.items(items = preview, key = { it.packageName }, contentType = { "app" }) { app ->
                AppRow(app = app, isSelected = false, toggleable = false, onToggle = onToggle)
            }
        } else {
            // The no-match text needs both a non-blank query and an empty filtered list. With a
            // blank query and no apps, the branch below runs and shows the heading with no rows.
            if (searchQuery.value.isNotBlank() && recentItems.isEmpty()) {
                scope.item(key = "search-empty") {
                    AppSearchEmptyText(query = searchQuery)
                }
            } else {
                if (selectedItems.isNotEmpty()) {
                    scope.item(key = "selected-label") {
                        SelectedAppsLabel(
                            appSplitTunnelingSettings = appSplitTunnelingSettings,
                            selectedItems = selectedItems,
                        )
                    }
                    // Compose needs every key in the list to be unique. The prefix lets one
                    // package sit in both this section and the list below without a clash, but a
                    // package repeated within one list would still collide.
                    scope.items(items = selectedItems, key = { "selected:" + it.packageName }, contentType = { "app" }) { app ->
                        AppRow(
                            app = app,
                            isSelected = true,
                            toggleable = true,
                            onToggle = onToggle,
                            onSelect = onItemSelect,
                        )
                    }
                }
                scope.item(key = "all-label") {
                    ListItemRow(label = SplitTunnelingAll)
                }
                // Selection here comes from selectedKeys, not selectedItems, so the two must agree
                // for a row's mark to match the selected section.
                scope.items(items = recentItems, key = { it.packageName }, contentType = { "app" }) { app ->
                    AppRow(
                        app = app,
                        isSelected = selectedKeys.contains(app.packageName),
                        toggleable = true,
                        onToggle = onToggle,
                        onSelect = onItemSelect,
                    )
                }
            }
        }
        scope.item(key = "footnote") {
            SplitTunnelingFootnote()
        }
    }
}
