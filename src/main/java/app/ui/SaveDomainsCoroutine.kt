/*
 * Saves a routing setup and reports the outcome. It calls switchProfile on the view model, reads
 * the import result from the current UI state and shows one of two snackbars. When there is result
 * text, it is passed to onResult first.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.billing.RoutingMode
import app.ui3.MainUiState
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.CoroutineScope

class SaveDomainsCoroutine(
    val activity: MainActivity,
    val mode: RoutingMode,
    val domainsRaw: String,
    val enableFlag: Boolean,
    val secondFlag: Boolean,
    val onResult: (String) -> Unit,
    val messageState: SnackbarHostState,
    val domainsState: State<MainUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.activity.getViewModel().switchProfile(mode, domainsRaw, enableFlag, secondFlag)
        // The import result is read only after switchProfile returns, from the state's value at
        // that moment.
        val resultText = MainActivity.extractResultText(this.activity, this.domainsState.value.importResult)
        // No result text means only the generic saved message is shown, and onResult is not
        // called.
        if (resultText == null) {
            this.messageState.showSnackbar(this.activity.getString(R.string.domains_saved))
        } else {
            this.onResult(resultText)
            this.messageState.showSnackbar(this.activity.getString(R.string.domain_list_updated))
        }
        return kotlin.Unit
    }
}
