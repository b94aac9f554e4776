/*
 * Builds the main screen's snackbar messages and its file-import task as suspend lambdas that a
 * coroutine scope launches. Each Show class fixes one string resource and displays it through
 * SnackbarMessage; the completion argument is accepted but never stored. ImportFromUriTask reads a
 * picked file on the IO dispatcher. It shows a failure message for unreadable or blank text and
 * otherwise starts the view model's raw import. startVpn and stopVpn forward to VpnContent.
 */
package app.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.dorrevo.vpnclient.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/** A one-line snackbar message of the main screen: (snackbar host, context, completion). */
open class SnackbarMessage(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val messageRes: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not read. showSnackbar suspends until the snackbar is dismissed or
     * times out, so the launching coroutine stays active for that long.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(context.getString(messageRes))
    }
}

/**
 * The completion parameter only matches the launch sites' argument list; SelectionAction, for one,
 * passes null.
 */
@Suppress("UNUSED_PARAMETER")
class ShowScanEmptyMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.scan_empty)

@Suppress("UNUSED_PARAMETER")
class ShowCameraDeniedMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.camera_permission_denied)

@Suppress("UNUSED_PARAMETER")
class ShowInvalidUrlMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.invalid_url)

@Suppress("UNUSED_PARAMETER")
class ShowConnectNoProfileMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.error_no_profile_selected)

/**
 * Connect and toggle show the same no-profile text but stay separate classes.
 */
@Suppress("UNUSED_PARAMETER")
class ShowToggleNoProfileMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.error_no_profile_selected)

@Suppress("UNUSED_PARAMETER")
class ShowCustomDomainsMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.routing_custom_domains_applied)

@Suppress("UNUSED_PARAMETER")
class ShowGlobalRoutingMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.routing_global_applied)

@Suppress("UNUSED_PARAMETER")
class ShowNoticeMessage(host: SnackbarHostState, context: Context, completion: Continuation<*>?) :
    SnackbarMessage(host, context, R.string.deep_link_unsupported)

/** Reads a picked file (FileReaderJob) and imports its text through the view model. */
class ImportFromUriTask(
    private val snackbarHostState: SnackbarHostState,
    private val activity: com.dorrevo.vpnclient.MainActivity,
    private val context: Context,
    private val uri: android.net.Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure while reading, including an exception from the reader or a non-String result
        // that fails the cast, becomes null and so leads to the failure message.
        val text = runCatching {
            @Suppress("UNCHECKED_CAST")
            val read = FileReaderJob(context, uri, null) as suspend CoroutineScope.() -> Any?
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, read) as String?
        }.getOrNull()
        // Example: an empty file, or one holding only spaces and line breaks, gives blank text, so
        // nothing is imported.
        if (text.isNullOrBlank()) {
            snackbarHostState.showSnackbar(context.getString(R.string.import_file_failed))
        } else {
            // As the confirmed ImportRaw command does (RoutingConfigLambda kind 0).
            val vm = activity.viewModel
            // The flag is raised before the launch. The import runs in viewModelScope, so it is
            // not cancelled with the scope this task runs in.
            vm.isImporting = true
            vm.viewModelScope.launch(block = app.viewmodel.ImportRawTask(null, vm, text))
        }
    }
}

/**
 * Both helpers add no logic of their own and only forward to VpnContent.
 */
fun startVpn(activity: com.dorrevo.vpnclient.MainActivity, context: Context, profileId: String) =
    VpnContent.connect(activity, context, profileId)

fun stopVpn(activity: com.dorrevo.vpnclient.MainActivity, context: Context) = VpnContent.stop(activity, context)
