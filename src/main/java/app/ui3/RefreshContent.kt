/*
 * Builds a full-size box that stacks two layers. Underneath is a lazy list with a gradient
 * background, whose items are all produced by refreshListItems. Above it is an animated status
 * banner, anchored to the top and shown or hidden by bannerVisible. Both layers receive the same
 * connection status values and connect and disconnect callbacks, so the banner and the list items
 * stay in sync. Scrolling and visibility are driven entirely by the state objects the caller
 * passes in.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.flow.Flow

// Content of the pull-to-refresh box: the scrolling list plus a status banner floating above it.
@Composable
internal fun BoxScope.RefreshContent(
    topInset: Dp,
    listState: LazyListState,
    onRetry: () -> Unit,
    statusFlow: Flow<*>,
    isConnected: Boolean,
    isConnecting: Boolean,
    isDisconnecting: Boolean,
    hasError: Boolean,
    statusTitle: String,
    statusMessage: String,
    serverName: String,
    onConnect: () -> Unit,
    onDisconnect: () -> Unit,
    showServerList: Boolean,
    autoConnect: Boolean,
    onToggleAutoConnect: () -> Unit,
    isLoading: Boolean,
    selectedServerId: String,
    onSelectServer: (String) -> Unit,
    onOpenSettings: () -> Unit,
    onOpenPlans: () -> Unit,
    servers: List<*>,
    favorites: List<*>,
    pingResults: Map<*, *>,
    expandedGroups: Set<*>,
    searchQuery: String,
    selectedCountry: String,
    onSearchQueryChange: (String) -> Unit,
    onFavoriteToggle: (String, Boolean) -> Unit,
    onGroupToggle: (String) -> Unit,
    onCountrySelect: (String) -> Unit,
    onServerLongClick: (String) -> Unit,
    onServerInfo: (String) -> Unit,
    onShareServer: (String) -> Unit,
    onDeleteServer: (String) -> Unit,
    onRenameServer: (String) -> Unit,
    onCopyConfig: (String) -> Unit,
    onPingServer: (String) -> Unit,
    onAddServer: () -> Unit,
    expandedState: MutableState<*>,
    bannerVisible: State<Boolean>,
) {
    // An inner full-size Box gives the banner's align modifier a scope to work in, so it is placed
    // relative to the full content area.
    Box(Modifier.fillMaxSize()) {
        // The gradient fades from primary at 10% alpha down to the background color. The top
        // content padding is 8dp plus topInset, so a 24dp inset gives 32dp and the first item
        // clears the inset; bottom padding comes from ListBottomPadding.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.1F),
                            MaterialTheme.colorScheme.background,
                        )
                    )
                ),
            state = listState,
            contentPadding = PaddingValues(14.dp, 8.dp + topInset, 14.dp, ListBottomPadding),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Arguments are positional and in a different order from this function's parameters,
            // for example servers comes first. Each must line up with refreshListItems's own
            // parameter order. Many of them share a type, such as String or (String) -> Unit, so a
            // swapped pair still compiles and silently wires the wrong value.
            refreshListItems(
                servers, onRetry, statusFlow, isConnected, isConnecting, isDisconnecting, hasError,
                statusTitle, statusMessage, serverName, onConnect, onDisconnect, showServerList,
                autoConnect, onToggleAutoConnect, expandedState, isLoading, selectedServerId,
                onSelectServer, onOpenSettings, onOpenPlans, favorites, searchQuery, selectedCountry,
                onSearchQueryChange, onFavoriteToggle, onGroupToggle, onCountrySelect, onServerLongClick,
                onServerInfo, onShareServer, onDeleteServer, onRenameServer, onCopyConfig, onPingServer,
                pingResults, expandedGroups, onAddServer,
            )
        }
        // The banner sits topInset plus 58dp from the top, so a 24dp inset puts it at 82dp. A
        // zIndex of 1 draws it above the list even while items scroll beneath.
        AnimatedVisibility(
            visible = bannerVisible.value,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 14.dp, top = topInset + 58.dp, end = 14.dp)
                .zIndex(1.0F),
        ) {
            // The banner gets only the status fields and the connect and disconnect actions;
            // server and list data stay with the list.
            StatusBanner(
                isConnected, isConnecting, isDisconnecting, hasError,
                statusTitle, statusMessage, onConnect, onDisconnect,
            )
        }
    }
}
