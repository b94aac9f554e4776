/*
 * Turns a four-argument save callback into background work. Each invoke launches a new coroutine
 * in scope and passes the routing mode, raw domain text, both flags and the UI collaborators to
 * SaveDomainsCoroutine, which saves them and reports the result.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import app.billing.RoutingMode
import app.ui3.MainUiState
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DomainSaveHandler(
    val scope: CoroutineScope,
    val activity: MainActivity,
    val onResult: (String?) -> Unit,
    val messageState: SnackbarHostState,
    val domainsState: State<MainUiState>,
) : Function4<RoutingMode, String, Boolean, Boolean, Unit> {
    /**
     * Returns at once without waiting for the save, so repeated calls each start their own
     * independent save.
     */
    override fun invoke(mode: RoutingMode, domainsRaw: String, enableFlag: Boolean, secondFlag: Boolean) {
        scope.launch {
            SaveDomainsCoroutine(this@DomainSaveHandler.activity, mode, domainsRaw, enableFlag, secondFlag, this@DomainSaveHandler.onResult, this@DomainSaveHandler.messageState, this@DomainSaveHandler.domainsState).invoke(this)
        }
    }
}
