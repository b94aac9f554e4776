/*
 * Packs many small UI actions into one no-argument callable. The kind picks the branch, and target
 * and argument are cast unchecked to what that branch needs, so a mismatched pair throws
 * ClassCastException only when invoked. Kinds 1 to 10 return Unit, while kind 0 and the fallback
 * return values.
 */
package app.ui

import androidx.compose.runtime.MutableState
import W2.ConnectCoroutine
import W2.SubscriptionSection
import app.animation.LoadingFlow
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.billing.MobilePaymentDraft
import app.update.UpdateStoreLink
import com.dorrevo.vpnclient.MainActivity
import kotlinx.coroutines.launch

class DispatchAction(
    val target: Any?,
    val kind: Int,
    val argument: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // Returns whatever p2.e_2.i gives for the container's application context and the
            // string argument.
            0 -> p2.e_2.i((target as ServiceContainer).appContext, argument as String)
            1 -> {
                (argument as MutableState<Boolean>).value = false
                (target as LoadingFlow).showTrafficDialog.value = false
                Unit
            }
            2 -> {
                val viewModel = (target as MainActivity).getViewModel()
                val onConnect = argument as (Any?) -> Any?
                if (!viewModel.isBusy) {
                    // Launches only while isBusy is false, so repeated invocations during a
                    // running operation start no second ConnectCoroutine.
                    viewModel.viewModelScope.launch(block = ConnectCoroutine(viewModel, onConnect))
                }
                Unit
            }
            3 -> {
                stopVpn(target as MainActivity, argument as Context)
                Unit
            }
            4 -> {
                // The safe cast means a missing clipboard service silently does nothing.
                val clipboardManager = (target as Context).getSystemService("clipboard") as? ClipboardManager
                clipboardManager?.setPrimaryClip(ClipData.newPlainText("HWID", argument as String))
                Unit
            }
            // Forwards the update link's storeUrl to the callback held in target.
            5 -> {
                (target as (Any?) -> Any?).invoke((argument as UpdateStoreLink).storeUrl)
                Unit
            }
            6 -> {
                // Pastes the trimmed clipboard text unless it is blank.
                val str2 = (target as androidx.compose.ui.platform.ClipboardManager).a()?.a?.trim() ?: ""
                if (!str2.isBlank()) {
                    (argument as MutableState<String>).value = str2
                }
                Unit
            }
            7 -> {
                (target as androidx.compose.ui.focus.FocusManager).clearFocus(false)
                (argument as () -> Any?).invoke()
                Unit
            }
            8 -> {
                (target as (Any?) -> Any?).invoke((argument as MobilePaymentDraft).paymentUrl)
                Unit
            }
            9 -> {
                (target as (Any?) -> Any?).invoke((argument as SubscriptionSection).profiles.map { it.id })
                Unit
            }
            10 -> {
                val mutableState2 = argument as MutableState<String>
                val value = mutableState2.value
                (target as (Any?) -> Any?).invoke(value)
                // Cleared only after the callback has received the old value, so the input starts
                // empty again after submitting.
                mutableState2.value = ""
                Unit
            }
            else -> {
                // Path of the URL: from the first '/' after the scheme up to the query or fragment.
                var path = ""
                // An empty target list returns "" without reading argument.
                if (!(target as ArrayList<*>).isEmpty()) {
                    val url = argument as io.ktor.http.Url
                    // The '/' search starts three characters past the length of url.g.a, and if no
                    // '/' follows, path stays empty.
                    val k0 = url.e.indexOf('/', url.g.a.length + 3)
                    if (k0 != -1) {
                        val str22 = url.e
                        val m0 = str22.indexOfAny(charArrayOf('?', '#'), k0)
                        // Example: with k0 at 10 and a '?' at 15, substring(10, 15) keeps five
                        // characters; with no '?' or '#', everything from k0 on is kept.
                        path = if (m0 == -1) str22.substring(k0) else str22.substring(k0, m0)
                    }
                }
                path
            }
        }
    }
}
