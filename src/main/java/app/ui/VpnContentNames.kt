package app.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dorrevo.vpnclient.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The classes VpnContent and MainScreenContent call, under the names of their call sites.

typealias ResultCallback = VpnSetupLambda
/**
 * Several call-site names share one class: LaunchCallback and ScopedCallback are both
 * ResultHandlerLambda, so a change to that class affects both sites.
 */
typealias PermissionCallback = DnsConfigLambda
typealias LaunchCallback = ResultHandlerLambda
typealias ImportCallback = RoutingConfigLambda
typealias DismissAction = SetStateAction
typealias DialogTitle = MainContentLambda
typealias DialogText = LabelContentLambda
typealias MainScreen = MainScreenContent
typealias ScreenAction = DispatchAction
typealias ActivityCallback = MainActivityAction
typealias ScopedCallback = ResultHandlerLambda
typealias LayerBlock = GraphicsAlphaLambda

/** The launchers' callbacks return Any? (the multi-kind callback classes above). */
@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Any?,
): ManagedActivityResultLauncher<I, O> =
    androidx.activity.compose.rememberLauncherForActivityResult(contract) { onResult(it) }

/** The deep-link effect: DeepLinkHandler for the newest intent. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun IntentEffect(
    activity: MainActivity,
    snackbarHostState: SnackbarHostState,
    intentState: State<android.content.Intent?>,
    actionState: MutableState<AppAction?>,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    DeepLinkHandler(activity, snackbarHostState, intentState as MutableState<android.content.Intent?>, actionState)()
}

/** The intro effect: OrientationLockJob holds the orientation while the intro plays. */
@Suppress("UNCHECKED_CAST")
fun IntroEffect(activity: MainActivity, introState: MutableState<Boolean>, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    OrientationLockJob(activity, introState, completion as Continuation<Any?>?) as suspend CoroutineScope.() -> Unit

/** The first-composition effect: asks the VPN service once for its status. */
@Suppress("UNUSED_PARAMETER")
fun StartupEffect(activity: MainActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    activity.sendMessageToService(3)
}

/** The deep-link dialog's confirm button: clears the dialog, then runs the command. */
class DialogConfirmButton(
    val onImport: (Any?) -> Any?,
    val request: AppAction,
    val pendingDialog: MutableState<AppAction?>,
    val activity: MainActivity,
) {
    @Composable
    operator fun invoke() {
        // ConfigTask gets kind 0 here. ButtonContent index 0 here and 1 in DialogDismissButton
        // pick the two buttons' contents from the same ButtonContent.
        TextButton(onClick = { ConfigTask(onImport, pendingDialog, request, 0)() }) { ButtonContent(activity, 0)(this) }
    }
}

/** The deep-link dialog's dismiss button: clears the dialog (SetStateAction kind [kind]). */
class DialogDismissButton(val pendingDialog: MutableState<AppAction?>, val kind: Int, val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        // The kind given to this button is passed straight through to SetStateAction.
        TextButton(onClick = { SetStateAction(pendingDialog, kind)() }) { ButtonContent(activity, 1)(this) }
    }
}

/** The deep-link dialog (its dismiss action is SetStateAction, a () -> Any?). */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Any?,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable (() -> Unit)?,
    title: @Composable (() -> Unit)?,
    text: @Composable (() -> Unit)?,
) {
    // Material3 expects onDismissRequest to return Unit, so the Any?-returning action is wrapped
    // and its result dropped.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = confirmButton,
        dismissButton = dismissButton,
        title = title,
        text = text,
    )
}
