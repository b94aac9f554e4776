package app.viewmodel

import app.ui3.MainViewModel
import com.dorrevo.vpnclient.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The user refused the VPN consent: the pending connect is dropped and the refusal reported. */
@Suppress("UNUSED_PARAMETER")
class HandlePermissionDeniedTask(val viewModel: MainViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The refusal reaches the screen as text through errorReporter, resolved from the app's
        // resources.
        viewModel.errorReporter.emit(viewModel.getApplication<android.app.Application>().getString(R.string.error_vpn_permission))
    }
}

/** A dialog's title, message and code (ResultHandlerLambda kind 4 shows it). */
data class DialogPayload(val title: String?, val message: String?, val code: Int?)
