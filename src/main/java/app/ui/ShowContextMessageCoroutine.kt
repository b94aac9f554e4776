/*
 * Suspend block that shows the saved-address snackbar, using a plain Context for the string
 * lookup. It completes only once that snackbar is dismissed or times out.
 */
package app.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.CoroutineScope

class ShowContextMessageCoroutine(
    val messageState: SnackbarHostState,
    val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.messageState.showSnackbar(this.context.getString(R.string.plan_address_saved));
        return kotlin.Unit
    }
}
