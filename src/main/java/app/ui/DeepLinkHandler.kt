/*
 * Turns a pending Android intent into an app action at most once per intent. Only ACTION_VIEW
 * intents with a happ URI scheme are parsed, and they are dispatched on the lowercased host. The
 * resulting AppAction is written to actionState, while a happ link that maps to no action shows an
 * unsupported snackbar. The handled extra on the intent stops a repeated call on the same intent
 * from acting twice.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.config.decodeRoutingLink
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.R
import java.util.Locale

class DeepLinkHandler(
    val activity: MainActivity,
    val snackbarHostState: SnackbarHostState,
    val intentState: MutableState<android.content.Intent?>,
    val actionState: MutableState<AppAction?>,
) {
    suspend operator fun invoke() {
        val intent = intentState.value ?: return
        // The activity's pending link is cleared even when the intent was already handled. When
        // there is no intent, it is left as is.
        activity.pendingDeepLink.value = null
        // The extra marks the intent as consumed so it is not handled a second time
        if (intent.getBooleanExtra(DEEP_LINK_HANDLED_EXTRA, false)) return
        // The intent is marked before parsing, so an unsupported link also shows its snackbar only
        // once.
        intent.putExtra(DEEP_LINK_HANDLED_EXTRA, true)
        val action = if (intent.action == Intent.ACTION_VIEW) {
            val data = intent.data
            if (data != null && data.scheme.equals("happ", ignoreCase = true)) {
                when (data.host?.lowercase(Locale.US).orEmpty()) {
                    "toggle" -> AppAction.ToggleAction
                    "crypt" -> MainActivity.parseConfigUrl(data, 1)?.let(AppAction::CryptAction) ?: AppAction.NoAction
                    "crypt2" -> MainActivity.parseConfigUrl(data, 2)?.let(AppAction::CryptAction) ?: AppAction.NoAction
                    "crypt3" -> MainActivity.parseConfigUrl(data, 3)?.let(AppAction::CryptAction) ?: AppAction.NoAction
                    "close", "disconnect" -> AppAction.CloseAction
                    "open", "connect" -> AppAction.OpenAction
                    "add" -> {
                        val targetUrl = data.pathSegments.getOrNull(0) ?: data.getQueryParameter("url")
                        targetUrl?.let { Uri.decode(it).trim().toString() }
                            ?.takeIf { it.isNotBlank() }
                            ?.let(AppAction::CryptAction)
                            ?: AppAction.NoAction
                    }
                    "routing" -> {
                        // The first path segment picks the routing subcommand: off gives
                        // OffAction, add or onadd turn the decoded second segment into a routing
                        // command, and anything else is unsupported.
                        when (data.pathSegments.getOrNull(0)?.lowercase(Locale.US).orEmpty()) {
                            "off" -> AppAction.OffAction
                            "add", "onadd" -> data.pathSegments.getOrNull(1)
                                ?.let { decodeRoutingLink(it) }
                                ?.takeIf { it.isNotBlank() }
                                ?.let(AppAction::SetRoutingCommand)
                                ?: AppAction.NoAction
                            else -> AppAction.NoAction
                        }
                    }
                    else -> AppAction.NoAction
                }
            } else {
                null
            }
        } else {
            null
        }
        // A null action means the intent was not a happ view link, so it is ignored silently.
        when (action) {
            null -> Unit
            AppAction.NoAction -> snackbarHostState.showSnackbar(activity.getString(R.string.deep_link_unsupported))
            else -> actionState.value = action
        }
    }

    companion object {
        private const val DEEP_LINK_HANDLED_EXTRA =
            "com.dorrevo.vpnclient.extra.DEEP_LINK_HANDLED"
    }
}
