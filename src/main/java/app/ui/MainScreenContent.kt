/*
 * Builds the main screen as a composable function object. The constructor takes animation,
 * loading, drawer and UI state holders, plus the activity and its launchers, and invoke renders
 * them in one outer Box. An inner layer, transformed by a block built from the Animatable,
 * composes the update toolbar, the server settings panel and the import result dialog only while
 * loadingState reports its content visible. The panel gets its data from uiStateFlow and the
 * engine status, and its behaviour from activity.viewModel method references and remembered
 * callback objects. When drawerOpenState is true, IntroReveal is drawn above that layer and shares
 * the same Animatable and loadingState.
 */
package app.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.animation.IntroReveal
import app.animation.LoadingFlow
import app.config.LambdaDispatcher
import app.common.LauncherHandler
import androidx.compose.material3.SnackbarHostState
import app.refs.ActionReference
import app.toolbar.ToolbarContent
import app.ui3.ComposeWidgets
import app.ui3.ImportResultDialog
import app.ui3.MainUiState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import app.vpn.EngineState
import app.vpn.XrayVpnEngine
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow

/**
 * Этот класс содержит контент главного экрана.
 */
class MainScreenContent(
    val callbacks: Animatable<Float, AnimationVector1D>,
    val useDarkTheme: Boolean,
    val loadingState: LoadingFlow,
    val drawerOpenState: MutableState<Boolean>,
    val activity: MainActivity,
    val navController: SnackbarHostState,
    val onNavigateBack: (Any?) -> Any?,
    val context: Context,
    val vpnLauncher: ActivityResultLauncher<*>,
    val notificationLauncher: ActivityResultLauncher<*>,
    val settingsLauncher: ActivityResultLauncher<*>,
    val onOpenSettings: (Any?) -> Any?,
    val coroutineScope: CoroutineScope,
    val uiStateFlow: MutableState<MainUiState>
) : @Composable () -> Unit {

    /**
     * Отображает диалог обновления, главный экран и оверлей поверх него.
     */
    @Composable
    override fun invoke() {
        Box(Modifier) {
            // The layer block is remembered with callbacks as its key, so one instance survives
            // recompositions and a new one is built only when a different Animatable is passed in.
            Box(Modifier.graphicsLayer(remember(callbacks) { LayerBlock(callbacks, 0) })) {
                // Reading the value here ties this layer to contentVisible: while it is false
                // nothing inside is composed, so the toolbar, panel and import dialog leave the
                // tree and any state remembered inside them is lost.
                val isRefreshing = loadingState.contentVisible.value
                if (isRefreshing) {
                    // collectAsState without an initial value needs a StateFlow; each new update
                    // state the update manager emits recomposes this block and is passed to the
                    // toolbar below.
                    val updateState = activity.viewModel.updateManager.state.collectAsState().value

                    ToolbarContent.show(
                        updateState,
                        activity.viewModel::startUpdateDownload,
                        activity.viewModel::installUpdate,
                        activity.viewModel::openUpdateStore,
                        activity.viewModel::cancelUpdateDownload,
                        activity.viewModel::grantInstallPermission,
                        activity.viewModel::dismissUpdate
                    )

                    // Reading uiStateFlow.value during composition makes this block recompose
                    // whenever the MutableState is given a new MainUiState.
                    val connectedState = uiStateFlow.value
                    // The cast throws ClassCastException when the container holds an engine of any
                    // other type, so this screen requires appContainer.engine to be an
                    // XrayVpnEngine.
                    val vmv = activity.viewModel.appContainer.engine as XrayVpnEngine
                    // asStateFlow wraps status as a read-only StateFlow, so the panel can observe
                    // the engine state but cannot assign it.
                    val engineState = vmv.status.asStateFlow()
                    val v3 = activity.viewModel.errorReporter
                    // All arguments are positional, so each lambda, method reference and
                    // remembered object must stay in the order ServerSettingsPanel declares;
                    // inserting or removing one shifts every later argument.
                    ComposeWidgets.ServerSettingsPanel(
                        connectedState,
                        engineState,
                        v3,
                        navController,
                        onNavigateBack,
                        remember(activity, onNavigateBack) { ScreenAction(activity, 2, onNavigateBack) },
                        remember(activity, context) { ScreenAction(activity, 3, context) },
                        activity.viewModel::setHomeExpandedSections,
                        remember(activity) { LambdaDispatcher(6, activity) },
                        remember(context, vpnLauncher, activity, notificationLauncher) {
                            // All four captured values are keys, so replacing the context or any
                            // of the three used here rebuilds the callback.
                            DeferredAction(context, vpnLauncher, activity, notificationLauncher)
                        },
                        remember(settingsLauncher) { LauncherHandler(6, settingsLauncher) },
                        activity.viewModel::addSubscription,
                        activity.viewModel::syncSubscription,
                        activity.viewModel::deleteSubscription,
                        activity.viewModel::deleteManualProfiles,
                        onOpenSettings,
                        activity.viewModel::pingServers,
                        // navController is captured but not a key of this remember
                        remember(coroutineScope, activity, uiStateFlow, onNavigateBack) {
                            SelectionAction(coroutineScope, activity, onNavigateBack, navController, uiStateFlow)
                        },
                        activity.viewModel::setAutoServerEnabled,
                        activity.viewModel::setMuxEnabled,
                        activity.viewModel::setMuxTcpConcurrency,
                        activity.viewModel::setMuxXudpConcurrency,
                        activity.viewModel::setIpv6Enabled,
                        activity.viewModel::setMtuAuto,
                        activity.viewModel::setFakeDnsEnabled,
                        activity.viewModel::setAdsBlockEnabled,
                        activity.viewModel::setKillSwitchEnabled,
                        activity.viewModel::setAllowLan,
                        activity.viewModel::setTlsFragmentEnabled,
                        activity.viewModel::setUtlsFingerprint,
                        activity.viewModel::setCustomDns,
                        activity.viewModel::setPingTestUrl,
                        activity.viewModel::setAppSplitTunnelingMode,
                        activity.viewModel::toggleAppSplitTunnelingPackage,
                        remember(activity, uiStateFlow, onNavigateBack, coroutineScope) {
                            // Four captured values are keys; navController and the trailing 0 are
                            // not, so the instance built on first composition is kept while those
                            // four stay the same.
                            ActionTask(activity, onNavigateBack, coroutineScope, uiStateFlow, navController, 0)
                        },
                        activity.viewModel::loadInstalledApps,
                        activity.viewModel::loadAppIcon,
                        activity.viewModel::setAutoSyncEnabled,
                        activity.viewModel::setAutoSyncIntervalHours,
                        activity.viewModel::setThemeMode,
                        activity.viewModel::setServerSortMode,
                        activity.viewModel::requestEmailCode,
                        activity.viewModel::resetAuthFlow,
                        activity.viewModel::verifyEmailCode,
                        remember(activity) { ActivityCallback(activity, 1) },
                        remember(activity) { ActivityCallback(activity, 2) },
                        activity.viewModel::logoutMobile,
                        activity.viewModel::createPlanPayment,
                        activity.viewModel.let { viewModel -> remember(viewModel) { ViewModelReference(viewModel) } },
                        activity.viewModel.let { viewModel -> remember(viewModel) { ActionReference(viewModel) } },
                        remember(coroutineScope, activity) {
                            // Only coroutineScope and activity are keys; navController and the
                            // false flag are fixed when the object is first built.
                            ScopedCallback(2, coroutineScope, activity, navController, false)
                        }
                    )
                    // An import's result in its dialog over the panel.
                    ImportResultDialog(activity.viewModel.importResult)
                }
            }
            // Box stacks children in declaration order, so this overlay, composed after the layer,
            // is drawn over it.
            val drawerOpen = drawerOpenState.value
            if (drawerOpen) {
                // Two separate signals feed the reveal: icon comes from the connection's isActive,
                // while isConnected is true only when engineState is an EngineState.Connected.
                val icon = uiStateFlow.value.connection.isActive()
                val isConnected = (uiStateFlow.value.engineState is EngineState.Connected)
                // The mapping below uses themeMode's ordinal, so reordering the enum's constants
                // changes which theme each mode selects, and any ordinal above 2 reaches the else
                // branch and throws during composition.
                val themeMode = uiStateFlow.value.settings.themeMode
                // 0 — как в системе, 1 — светлая, 2 — тёмная
                val darkTheme = when (themeMode.ordinal) {
                    // Ordinal 0 takes useDarkTheme as given to the constructor; ordinals 1 and 2
                    // ignore it.
                    0 -> useDarkTheme
                    1 -> false
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                // The reveal receives the same Animatable and loadingState as the layer above, so
                // both follow one animation and one loading state; its last callback is remembered
                // with only drawerOpenState as key, though it also captures loadingState.
                IntroReveal.showReveal(
                    icon,
                    isConnected,
                    darkTheme,
                    loadingState,
                    callbacks,
                    remember(drawerOpenState) { ScreenAction(loadingState, 1, drawerOpenState) }
                )
            }
        }
    }
}
