/*
 * A suspend task that, when invoked, shows the localized link-copied message in the given snackbar
 * host.
 */
package app.ui3

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.CoroutineScope

class LinkCopiedSnackbar(private val label: SnackbarHostState, val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val text = context.getString(R.string.link_copied)
        // showSnackbar suspends until the snackbar is dismissed.
        label.showSnackbar(text)
    }


}
