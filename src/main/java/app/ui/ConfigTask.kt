/*
 * Wraps one of several deferred UI actions in a no-argument function object chosen by kind. It
 * reads three untyped slots that are cast only when invoked, so a type mismatch fails at that
 * point, not at construction. Kind 1 returns the delay the VPN engine measures for a config and
 * URL. Every other kind runs a callback or passes state values to the contact helper, and returns
 * Unit.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.config3.ConfigDefaults
import app.ui3.ContactUiHelpers
import app.ui3.MainUiState
import app.vpn.CoreCallbacks
import app.vpn.XrayVpnEngine
import app.vpn.measureConfigDelay
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.putJsonArray
import libv2ray.Libv2ray

class ConfigTask : () -> Any? {
    val kind: Int
    val context: Any?
    val value: Any?
    val state: Any?

    constructor(action: Any?, uiState: MutableState<*>, emailState: Any?, kind: Int) {
        this.kind = kind
        this.context = action
        this.state = uiState
        this.value = emailState
    }

    /**
     * Unlike the MutableState overload, this one puts the second argument in value and the third
     * in state. Kotlin picks the other constructor whenever the second argument is statically a
     * MutableState.
     */
    constructor(action: Any?, uiState: Any?, emailState: Any?, kind: Int) {
        this.kind = kind
        this.context = action
        this.value = uiState
        this.state = emailState
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (state as MutableState<Any?>).value = null
                (context as (Any?) -> Unit).invoke(value)
            }

            1 -> {
                val engine = context as XrayVpnEngine
                val config = value as String
                val url = state as String
                val delayMs = engine.measureConfigDelay(config, url)
                return delayMs
            }

            2 -> ContactUiHelpers.launchContact(
                context as Context,
                (state as MutableState<String?>).value,
                (value as MutableState<String?>).value
            )

            3 -> {
                (context as (String?) -> Unit).invoke(value as String?)
                (state as MutableState<Boolean>).value = false
            }

            else -> {
                // A blank typed email falls back to the pending auth email, or to an empty string
                // when that is null.
                var email = (state as MutableState<String>).value
                if (email.isBlank()) {
                    email = (value as MainUiState).pendingAuthEmail.orEmpty()
                }
                (context as (String) -> Unit).invoke(email)
            }
        }
        return Unit
    }
}
