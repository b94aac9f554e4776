/*
 * Measures a config's real delay to a URL. With a core already running, the library probes the
 * given config directly. Otherwise a probe copy of the config is built, a throw-away core is
 * started on it, the delay is measured, and that core is stopped. A zero or negative result from
 * the library becomes null.
 */
package app.vpn

import app.config3.ConfigDefaults
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.putJsonArray
import libv2ray.Libv2ray

/**
 * The real-delay probe of a config (used by app.ui.ConfigTask kind 1 and pingProfiles):
 * the delay in ms to [url] through the config's proxy outbound, or null when the probe fails.
 */
internal fun XrayVpnEngine.measureConfigDelay(config: String, url: String): Long? {
    val engine = this
    // Uses the running core when there is one, otherwise starts a temporary core
    // with a copy of the config that has no inbounds
    val delayMs = if (engine.core != null) {
        // takeIf maps a non-positive reading to null: -1 gives null and 120 gives 120.
        Libv2ray.measureOutboundDelay(config, url).takeIf { it > 0 }
    } else {
        // Text that does not parse as a JSON object yields null here, so the elvis below falls
        // back to the unmodified config.
        val sanitizedConfig = runCatching {
            ConfigDefaults.json.parseToJsonElement(config).jsonObject
        }.getOrNull()
            ?.let { jsonRoot ->
                buildJsonObject {
                    jsonRoot.forEach { (key, value) ->
                        when {
                            key in ConfigDefaults.dnsTags -> Unit
                            // The copy keeps its other keys but gets an empty inbounds array in
                            // place of the original.
                            key == "inbounds" -> put(key, JsonArray(emptyList()))
                            key == "routing" -> {
                                val routing = runCatching { value.jsonObject }.getOrNull()
                                // A routing object with an array under "rules" is rebuilt with its
                                // other keys first and that same rules array put back last. A
                                // routing value that is not an object, or has no such array, is
                                // copied as it is.
                                val filteredRules = routing?.get("rules")
                                    ?.let { rules -> runCatching { rules.jsonArray }.getOrNull() }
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
                    // A config without an inbounds key still gets an empty one.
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
            // Cancellation is rethrown so the caller's coroutine still cancels. Any other failure
            // while starting or probing yields no delay.
            if (e is CancellationException) throw e
            null
        } finally {
            // A failing stop is swallowed so it cannot replace the measured result or the
            // exception already in flight.
            runCatching {
                if (probeController.isRunning) {
                    probeController.stopLoop()
                }
            }
        }
    }
    return delayMs
}
