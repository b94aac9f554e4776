package app.ui3

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.dorrevo.vpnclient.R
import kotlinx.coroutines.coroutineScope

/** A text to copy: a server's share link or config text (LinkClickHandler kind 0, CopyTextAction). */
class CopyPayload(@JvmField val text: String)

/** The snackbar after a link was copied (LinkCopiedSnackbar's text). */
internal suspend fun showLinkCopiedMessage(host: SnackbarHostState, context: Context) = coroutineScope {
    LinkCopiedSnackbar(host, context)(this)
}

/** The snackbar after a copy payload was copied. */
internal suspend fun showPayloadCopiedMessage(host: SnackbarHostState, context: Context) {
    host.showSnackbar(context.getString(R.string.copied_to_clipboard))
}
