/*
 * Holds a provider config's optional routing, DNS and observatory objects, primary outbound tag,
 * extra outbounds and balancers.
 */
package app.config3

import kotlinx.serialization.json.JsonObject

data class ProviderConfigExtras(
    val routing: JsonObject?,
    val dns: JsonObject?,
    val extraOutbounds: ArrayList<JsonObject>,
    val balancers: ArrayList<JsonObject>,
    val observatory: JsonObject?,
    val burstObservatory: JsonObject?,
    val primaryOutboundTag: String?
)
