/*
 * Draws the body of the main dashboard: the constructor holds every value and callback the screens
 * need, and invoke picks one screen from selectedTab, handing it the scaffold's bottom padding and
 * the values and lambdas it needs. Navigation lives in MutableState objects supplied by the
 * caller, namely selectedTab, returnTab, settingsSection and the showLogs, showAbout and
 * showSplitTunneling flags. Screen callbacks write to these objects, and the reads of .value
 * during composition make the content recompose and switch. On the settings tab the logs, about
 * and split tunneling sub-screens are checked in that order before the main settings screen. The
 * bottom navigation bar is drawn last, above the content, and only while the keyboard inset is
 * zero.
 */
package app.ui3

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.zIndex
import app.data.ServerConfig
import app.ui.appVersion
import app.vpn.Connected
import app.vpn.Starting
import com.dorrevo.vpnclient.R
import com.dorrevo.vpnclient.VpnClientApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import libv2ray.Libv2ray

/**
 * Body of the main scaffold: shows the screen of the selected tab and,
 * on top of it, the bottom navigation bar.
 */
class DashboardContent(
    val activeConfig: ServerConfig,
    val statusText: String,
    val isPremium: Boolean,
    val isBusy: Boolean,
    val uiState: MainUiState,
    val trafficStats: StateFlow<*>,
    val servers: List<ServerConfig>,
    val favoriteIds: List<String>,
    val onGroupAction: (String, List<String>) -> Unit,
    val selectedGroupIds: List<String>,
    val onServerSelected: (ServerConfig, Boolean) -> Unit,
    val importLink: MutableState<String>,
    val onImportLink: (String) -> Unit,
    val onConnectToggle: () -> Unit,
    val showAddDialog: MutableState<Boolean>,
    val settingsSection: MutableState<SettingsSection?>,
    val returnTab: MutableState<MainTab>,
    val selectedTab: MutableState<MainTab>,
    val onPingServer: (ServerConfig) -> Unit,
    val onEditServer: (ServerConfig) -> Unit,
    val onDeleteServer: (ServerConfig) -> Unit,
    val onShareServer: (ServerConfig) -> Unit,
    val onFavoriteToggle: (ServerConfig) -> Unit,
    val onOpenLink: (String) -> Unit,
    val expandedGroup: MutableState<String?>,
    val pendingDelete: MutableState<ServerConfig?>,
    val onShowMessage: (String) -> Unit,
    val onConfigDetails: (ServerConfig) -> Unit,
    val onUpgradeClick: () -> Unit,
    val notices: List<String>,
    val noticeDismissed: Boolean,
    val noticeHidden: Boolean,
    val onNoticeClick: () -> Unit,
    val clipboardManager: ClipboardManager,
    val scope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val context: Context,
    val showLogs: MutableState<Boolean>,
    val showAbout: MutableState<Boolean>,
    val onSplitModeChange: (Boolean) -> Unit,
    val onAppToggled: (String, Boolean) -> Unit,
    val onAppSearch: (String) -> Unit,
    val onSplitBypassChange: (Boolean) -> Unit,
    val onSplitReset: () -> Unit,
    val showSplitTunneling: MutableState<Boolean>,
    val dnsDraft: MutableState<String>,
    val mtuDraft: MutableState<String>,
    val logLevelDraft: MutableState<String>,
    val socksPortDraft: MutableState<String>,
    val httpPortDraft: MutableState<String>,
    val onDnsChange: (String) -> Unit,
    val onMtuChange: (String) -> Unit,
    val onLogLevelChange: (String) -> Unit,
    val onSocksPortChange: (String) -> Unit,
    val onHttpPortChange: (String) -> Unit,
    val onIpv6Toggle: (Boolean) -> Unit,
    val onBypassLanToggle: (Boolean) -> Unit,
    val onSniffingToggle: (Boolean) -> Unit,
    val onMuxToggle: (Boolean) -> Unit,
    val onAllowInsecureToggle: (Boolean) -> Unit,
    val onAutoConnectToggle: (Boolean) -> Unit,
    val onKillSwitchToggle: (Boolean) -> Unit,
    val onFakeDnsToggle: (Boolean) -> Unit,
    val onLocalDnsToggle: (Boolean) -> Unit,
    val onThemeChange: (String) -> Unit,
    val onLanguageChange: (String) -> Unit,
    val onNotificationsToggle: (Boolean) -> Unit,
    val onDomainStrategyChange: (String) -> Unit,
    val onSignInClick: () -> Unit,
    val onSignOutClick: () -> Unit,
    val onRestorePurchases: () -> Unit,
    val onRedeemCode: (String, String) -> Unit,
    val onPlanSelected: (String) -> Unit,
    val onManageSubscription: () -> Unit,
    val dialogTitle: MutableState<String>,
    val dialogMessage: MutableState<String>,
    val dialogVisible: MutableState<Boolean>,
    val importExpanded: MutableState<Boolean>,
) {
    // As an operator the holder can be called like a function with the scaffold's inner padding;
    // only its bottom value is passed on to each screen.
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // imePadding follows fillMaxSize, so the box shrinks by the keyboard height and screen
        // content stays above the keyboard.
        Box(modifier = Modifier.fillMaxSize().imePadding()) {
            // Reading selectedTab.value here subscribes this composition to the tab, so any
            // callback that assigns it redraws this when with the new branch.
            when (selectedTab.value) {
                // Arguments are positional and must stay in HomeScreen's parameter order. The
                // group lambda binds selectedGroupIds, so HomeScreen passes only an id. The import
                // text lives in the caller's importLink state, so it outlives this branch. The
                // notice flag is true only with at least one notice and neither flag set: one
                // notice, dismissed false, hidden false gives true.
                MainTab.HOME -> HomeScreen(
                    innerPadding.calculateBottomPadding(),
                    activeConfig,
                    statusText,
                    isPremium,
                    isBusy,
                    uiState.engineState,
                    trafficStats,
                    servers,
                    uiState.selectedServerId,
                    uiState.pingResults,
                    uiState.isPinging,
                    uiState.isRefreshing,
                    uiState.lastUpdated,
                    favoriteIds,
                    { id: String -> onGroupAction(id, selectedGroupIds) },
                    onServerSelected,
                    importExpanded.value,
                    importLink.value,
                    { importLink.value = it },
                    { onImportLink(importLink.value) },
                    onConnectToggle,
                    { showAddDialog.value = true },
                    {
                        // Open the settings tab and remember where to come back to
                        settingsSection.value = null
                        // This must run before the next line; copying afterwards would store
                        // SETTINGS and the settings back action would have nowhere to return to.
                        returnTab.value = selectedTab.value
                        // The tab is switched here with settingsSection already cleared, so
                        // settings opens on its top level and not on a section left open earlier.
                        selectedTab.value = MainTab.SETTINGS
                    },
                    { selectedTab.value = MainTab.SERVERS },
                    onPingServer,
                    onEditServer,
                    onDeleteServer,
                    onShareServer,
                    onFavoriteToggle,
                    onOpenLink,
                    { expandedGroup.value = it },
                    { pendingDelete.value = it },
                    onShowMessage,
                    { onConfigDetails(activeConfig) },
                    onUpgradeClick,
                    uiState.uploadSpeed,
                    uiState.downloadSpeed,
                    notices.isNotEmpty() && !noticeDismissed && !noticeHidden,
                    onNoticeClick,
                )

                // Unlike HomeScreen this screen receives onGroupAction unwrapped and supplies the
                // group id list itself; its back action always goes to HOME rather than to
                // returnTab.
                MainTab.SERVERS -> ServerListScreen(
                    innerPadding.calculateBottomPadding(),
                    servers,
                    uiState.serverGroups,
                    uiState.selectedServerId,
                    uiState.pingResults,
                    uiState.sortMode,
                    uiState.isPinging,
                    uiState.isRefreshing,
                    uiState.lastUpdated,
                    favoriteIds,
                    onGroupAction,
                    onServerSelected,
                    { selectedTab.value = MainTab.HOME },
                    { showAddDialog.value = true },
                    onPingServer,
                    onEditServer,
                    onDeleteServer,
                    onShareServer,
                    onFavoriteToggle,
                    onOpenLink,
                    { expandedGroup.value = it },
                    { pendingDelete.value = it },
                    onShowMessage,
                )

                // The copy lambda writes the text to the clipboard and then confirms with a
                // snackbar.
                MainTab.SUBSCRIPTIONS -> SubscriptionsScreen(
                    innerPadding.calculateBottomPadding(),
                    servers,
                    uiState.subscriptionSettings,
                    { showAddDialog.value = true },
                    onPingServer,
                    { text: String ->
                        clipboardManager.setText(AnnotatedString(text))
                        // showSnackbar is a suspend function that waits until the snackbar is
                        // gone, so it runs in the caller's scope to keep the click handler from
                        // blocking.
                        scope.launch {
                            // The message is looked up through the stored context each time
                            // something is copied.
                            snackbarHostState.showSnackbar(context.getString(R.string.copied_to_clipboard))
                        }
                    },
                    onOpenLink,
                )

                // The flags are tested in order, so with both showLogs and showAbout set the logs
                // win; closing the logs then reveals the about screen.
                MainTab.SETTINGS -> if (showLogs.value) {
                    // Closing clears only showLogs, leaving the tab and any other flag as they
                    // were.
                    LogsScreen(innerPadding.calculateBottomPadding(), { showLogs.value = false })
                } else if (showAbout.value) {
                    // LocalContext is read inside composition and used as the remember key below,
                    // so the app version is read again only if the context changes.
                    val localContext = LocalContext.current
                    // Version of the bundled v2ray core, empty when it can't be read
                    val coreVersion = remember {
                        // runCatching turns any exception from the native call into null, which
                        // becomes the empty string; whitespace is trimmed so the text shows
                        // cleanly.
                        runCatching { Libv2ray.checkVersionX() }.getOrNull()?.trim() ?: ""
                    }
                    // The cast requires the application object to be VpnClientApplication; it
                    // throws ClassCastException otherwise.
                    val appVersion = remember(localContext) {
                        (localContext.applicationContext as VpnClientApplication).appContainer.value.appVersion.value
                    }
                    // Going back clears showAbout and returns to the main settings screen unless
                    // showSplitTunneling is still set.
                    AboutScreen(
                        innerPadding.calculateBottomPadding(),
                        coreVersion,
                        appVersion,
                        { showAbout.value = false },
                    )
                } else if (showSplitTunneling.value) {
                    // One read of engineState feeds both type checks, so they judge the same
                    // value.
                    val engineState = uiState.engineState
                    // The third argument is true while the engine is Connected or Starting and
                    // false in every other state.
                    SplitTunnelingScreen(
                        innerPadding.calculateBottomPadding(),
                        uiState.splitTunnelSettings,
                        engineState is Connected || engineState is Starting,
                        onSplitModeChange,
                        onAppToggled,
                        onAppSearch,
                        onSplitBypassChange,
                        onSplitReset,
                        { showSplitTunneling.value = false },
                    )
                } else {
                    // settingsSection is null when no section is open; SettingsScreen both reads
                    // it and sets it through the lambda that follows.
                    SettingsScreen(
                        innerPadding.calculateBottomPadding(),
                        settingsSection.value,
                        { settingsSection.value = it },
                        uiState.appSettings,
                        uiState.dnsServers,
                        uiState.mtu,
                        uiState.splitTunnelSettings,
                        uiState.logLevel,
                        uiState.subscriptionSettings,
                        {
                            // Leave the open section first, then go back to the previous tab
                            if (settingsSection.value != null) {
                                // Example: with a section open, the first back press only closes
                                // it and the tab stays SETTINGS.
                                settingsSection.value = null
                            } else {
                                // A second back press, with no section open, restores the tab
                                // saved when settings was opened from HOME; if settings was
                                // reached through the bottom bar, returnTab keeps its earlier
                                // value.
                                selectedTab.value = returnTab.value
                            }
                        },
                        { showLogs.value = true },
                        { showAbout.value = true },
                        { showSplitTunneling.value = true },
                        {
                            // Reset the editable fields to the saved values
                            dnsDraft.value = uiState.dnsServers
                            // All five drafts are overwritten together from uiState, so any
                            // unsaved text in them is dropped.
                            mtuDraft.value = uiState.mtu
                            logLevelDraft.value = uiState.logLevel
                            socksPortDraft.value = uiState.socksPort
                            httpPortDraft.value = uiState.httpPort
                        },
                        onDnsChange,
                        onMtuChange,
                        onLogLevelChange,
                        onSocksPortChange,
                        onHttpPortChange,
                        onIpv6Toggle,
                        onBypassLanToggle,
                        onSniffingToggle,
                        onMuxToggle,
                        onAllowInsecureToggle,
                        onAutoConnectToggle,
                        onKillSwitchToggle,
                        onFakeDnsToggle,
                        onLocalDnsToggle,
                        onThemeChange,
                        onLanguageChange,
                        onNotificationsToggle,
                        onDomainStrategyChange,
                    )
                }

                // AccountScreen receives the whole uiState rather than single fields, plus a
                // lambda that drives the shared dialog.
                MainTab.ACCOUNT -> AccountScreen(
                    innerPadding.calculateBottomPadding(),
                    uiState,
                    onSignInClick,
                    onSignOutClick,
                    onRestorePurchases,
                    onRedeemCode,
                    onPlanSelected,
                    onManageSubscription,
                    onOpenLink,
                    { title: String, message: String, visible: Boolean ->
                        dialogTitle.value = title
                        // Title and message are written before the visibility flag, and the
                        // dialog's three states are kept in the caller.
                        dialogMessage.value = message
                        // Passing false hides the dialog but leaves the last title and message in
                        // place.
                        dialogVisible.value = visible
                    },
                )
            }

            // Density is needed because the keyboard inset is read in pixels.
            val density = LocalDensity.current
            // WindowInsets.ime gives the current keyboard inset, which is zero while the keyboard
            // is hidden.
            val ime = WindowInsets.ime
            // The bottom bar is hidden while the keyboard is showing
            val imeVisible by remember(ime, density) { derivedStateOf { ime.getBottom(density) > 0 } }
            // derivedStateOf recomposes only when the Boolean flips, not on every pixel as the
            // keyboard animates; a bottom inset of 0 shows the bar, and any positive value hides
            // it.
            if (!imeVisible) {
                // Declared after the screen in the same box, aligned bottom center with zIndex 2,
                // the bar is drawn over the screen. Picking a tab only assigns selectedTab and
                // touches neither returnTab nor the settings flags, so returning to settings shows
                // whichever sub-screen was left open.
                BottomNavBar(
                    Modifier.align(Alignment.BottomCenter).zIndex(2f),
                    selectedTab.value,
                    { selectedTab.value = it },
                )
            }
        }
    }
}
