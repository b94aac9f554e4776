package app.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.ui3.MainUiState
import app.vpn.EngineState
import app.vpn.Starting
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.dorrevo.vpnclient.vpn.start as startService
import com.dorrevo.vpnclient.vpn.stop as stopService

// Callbacks MainScreenContent hands to the main panel.

/** The top-up button: a payment for the typed amount (SpacingSpec kind 2). */
typealias ViewModelReference = SpacingSpec

/**
 * The best-server action: connects the stored profile with the lowest measured delay, else the
 * selected one; with none stored it says so. Its four arguments are not read.
 */
@Suppress("UNCHECKED_CAST")
class SelectionAction(
    val scope: CoroutineScope,
    val activity: MainActivity,
    val onConnect: (Any?) -> Any?,
    val snackbarHostState: SnackbarHostState,
    val uiState: MutableState<MainUiState>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * All four arguments are ignored, and the choice is made from the UI state at click time.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val state = uiState.value
        // Only profiles with a measured delay compete, and getValue cannot throw because the
        // filter kept only ids that have one. On a tie, minByOrNull keeps the first in list order.
        val fastest = state.profiles.filter { state.profilePingMs[it.id] != null }.minByOrNull { state.profilePingMs.getValue(it.id) }
        // For pings {a: 80, b: 45} the target is b. With no pings it falls back to the selected
        // profile, then to the first stored one.
        val target = fastest?.id ?: state.selectedProfileId ?: state.profiles.firstOrNull()?.id
        // An empty or blank id counts as no profile, just like null.
        if (target.isNullOrBlank()) {
            // The snackbar runs in its own coroutine, so the click handler returns at once instead
            // of waiting for the snackbar to be dismissed.
            scope.launch(block = ShowConnectNoProfileMessage(snackbarHostState, activity, null))
        } else {
            onConnect(target)
        }
        return Unit
    }
}

/** MainScreenContent's names for the UI state's engine and appearance parts. */
val MainUiState.connection: EngineState get() = engineState
val MainUiState.settings get() = appearanceSettings

/** The intro waits while a connection is being set up (as at an always-on start). */
fun EngineState.isActive(): Boolean = this is Starting

/** MainContentLambda's name for the appearance setting's theme. */
val app.billing.AppearanceSettings.theme get() = themeMode

/** The DNS fields of the tunnel settings under the config fragments' names. */
val app.billing.TunnelSettings.fakeDns: Boolean get() = fakeDnsEnabled
val app.billing.TunnelSettings.ipv6: Boolean get() = ipv6Enabled

/** RoutingConfigLambda's and ResultHandlerLambda's name for the engine state. */
val MainUiState.connectionState: EngineState get() = engineState

// Fields VpnContent and ServiceMessageHandler read under other names.
internal val app.subscription2.ParsedProfileConfig.protocol: String get() = type.name.lowercase()
/**
 * These names only rename fields of the parsed config; nothing is converted. protocol above is the
 * type's enum name lower-cased, so a type named VLESS gives "vless".
 */
internal val app.subscription2.ParsedProfileConfig.host: String get() = serverAddress
internal val app.subscription2.ParsedProfileConfig.port: Int get() = serverPort
/**
 * params carries the transport type alone, not any other query parameter.
 */
internal val app.subscription2.ParsedProfileConfig.params: String? get() = transportType
val app.billing.MobilePlan.description: String get() = subtitle
/**
 * The price is the stored rouble value as is, with the discount not applied.
 */
val app.billing.MobilePlan.price: Int get() = priceRub
val app.billing.MobilePlan.discountPercent: Int get() = discount
val app.vpn.service.StateMessageBuilder.stringKeys: Set<String> get() = keys
internal val app.vpn.XrayVpnEngine.status get() = state
/**
 * The targets are imported under the aliases startService and stopService, so these extensions
 * call the service's own functions rather than themselves.
 */
fun com.dorrevo.vpnclient.vpn.AppVpnService.Companion.start(context: Context, profileId: String) =
    com.dorrevo.vpnclient.vpn.AppVpnService.Companion.startService(context, profileId)
fun com.dorrevo.vpnclient.vpn.AppVpnService.Companion.stop(context: Context) =
    com.dorrevo.vpnclient.vpn.AppVpnService.Companion.stopService(context)
