package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.config3.ConfigDefaults
import app.ui3.ContactUiHelpers
import app.ui3.MainUiState
import app.vpn.CoreCallbacks
import app.vpn.XrayVpnEngine
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.putJsonArray
import libv2ray.Libv2ray

/**
 * One class carries several unrelated tasks selected by kind; the meaning of context, value and
 * state depends on kind and each branch casts them.
 */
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
     * Unlike the other constructor, the second argument goes to value and the third to state, so
     * the casts in invoke depend on which constructor built the task.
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
                // Uses the running core when there is one, otherwise starts a temporary core
                // with a copy of the config that has no inbounds
                val delayMs = if (engine.core != null) {
                    // Non-positive results are turned into null, so callers treat them as a failed
                    // probe.
                    Libv2ray.measureOutboundDelay(config, url).takeIf { it > 0 }
                } else {
                    // If the config is not a JSON object, the probe runs on the unchanged text.
                    val sanitizedConfig = runCatching {
                        ConfigDefaults.json.parseToJsonElement(config).jsonObject
                    }.getOrNull()
                        ?.let { jsonRoot ->
                            buildJsonObject {
                                jsonRoot.forEach { (key, value) ->
                                    when {
                                        // Keys listed in dnsTags are left out of the probe config.
                                        key in ConfigDefaults.dnsTags -> Unit
                                        key == "inbounds" -> put(key, JsonArray(emptyList()))
                                        key == "routing" -> {
                                            val routing = runCatching { value.jsonObject }.getOrNull()
                                            val filteredRules = routing?.get("rules")
                                                ?.let { rules -> runCatching { rules.jsonArray }.getOrNull() }
                                            // Routing is rebuilt only when it is an object with a
                                            // rules array; otherwise it is copied as is.
                                            if (routing != null && filteredRules != null) {
                                                put(
                                                    key,
                                                    buildJsonObject {
                                                        routing.forEach { (routingKey, routingValue) ->
                                                            if (routingKey != "rules") {
                                                                put(routingKey, routingValue)
                                                            }
                                                        }
                                                        putJsonArray("rules") { addAll(filteredRules) }
                                                    },
                                                )
                                            } else {
                                                put(key, value)
                                            }
                                        }
                                        else -> put(key, value)
                                    }
                                }
                                // Guarantees an empty inbounds array even when the source config
                                // had no inbounds key.
                                if (!jsonRoot.containsKey("inbounds")) {
                                    put("inbounds", JsonArray(emptyList()))
                                }
                            }.toString()
                        } ?: config

                    val probeController = Libv2ray.newCoreController(CoreCallbacks.handler)
                    try {
                        probeController.startLoop(sanitizedConfig, 0)
                        probeController.measureDelay(url).takeIf { it > 0 }
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so the calling coroutine stops; any other
                        // failure is reported as no delay.
                        if (e is CancellationException) throw e
                        null
                    } finally {
                        // Stopping the temporary core runs even after a failure, and errors while
                        // stopping are swallowed so they cannot hide the result.
                        runCatching {
                            if (probeController.isRunning) {
                                probeController.stopLoop()
                            }
                        }
                    }
                }
                // Only this branch returns a value (delay in ms or null); all other kinds return
                // Unit.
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
                // Falls back to the pending auth email when the field is blank, which can still
                // pass an empty string.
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
