/*
 * Suspend block that tells the user settings were applied and a reconnect follows. It only shows
 * the snackbar and does not start any reconnection itself.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.CoroutineScope

class ShowReconnectingMessage(
    val messageState: SnackbarHostState,
    val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.messageState.showSnackbar(this.activity.getString(R.string.settings_applied_reconnecting));
        return kotlin.Unit
    }
}
