/*
 * Renders one selectable entry of a lazy list by reading the current traffic statistics and
 * latency from observable state and passing them, with its flags and labels, to
 * SubscriptionDetails. Reading both states during composition makes the entry recompose whenever
 * either one changes.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.vpn.TrafficStats
import kotlinx.coroutines.flow.StateFlow

internal class SelectableSettingItem(
    private val statsFlow: StateFlow<TrafficStats>,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val isConnected: Boolean,
    private val isConnecting: Boolean,
    private val title: String,
    private val subtitle: String,
    private val detail: String,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val removable: Boolean,
    private val readOnly: Boolean,
    private val onRemove: () -> Unit,
    private val latency: State<Long>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val uiState = statsFlow.collectAsState()
        // Connecting counts as connected for display, but the tap routing below checks isConnected
        // alone, so tapping an entry that is still connecting calls onLongClick.
        val connected = isConnected || isConnecting
        val stats = uiState.value
        val ms = latency.value
        // The remember keys cover every captured value, so the lambda is rebuilt whenever any of
        // them changes; without them a stale lambda could call the wrong callback.
        val onItemClick =
            remember(isConnected, onClick, onLongClick) {
                { if (isConnected) onClick() else onLongClick() }
            }
        val showRemove = removable && !readOnly
        SubscriptionDetails(
            selected,
            enabled,
            connected,
            title,
            subtitle,
            stats,
            ms,
            detail,
            onItemClick,
            showRemove,
            onRemove,
        )
    }
}
