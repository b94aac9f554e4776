/*
 * Shows the logged-out string in a snackbar. The coroutine scope argument is ignored, and the call
 * suspends until showSnackbar returns.
 */
package app.ui3

import android.content.Context
import androidx.compose.material3.SnackbarHostState as MessageState
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.CoroutineScope

internal class StringResourceNotifier(
    private val notifier: MessageState,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        notifier.showSnackbar(context.getString(R.string.logged_out))
    }
}
