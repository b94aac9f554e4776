/*
 * Fills a JSON array with balancer entries: when hasAutoServer is true, first an "auto-server"
 * object assembled from ConstantValueBlock fragments, then each JsonObject from ruleSet.balancers
 * in its stored order; a null ruleSet adds only the auto-server entry, if there is one.
 */
package app.config3

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal class RoutingRulesBlock(
    private val hasAutoServer: Boolean,
    private val encoder: ConfigBuilder,
    private val ruleSet: ProviderExtras?,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(objectBuilder: Any?) {
        val array = objectBuilder as JsonArrayBuilder
        if (this.hasAutoServer) {
            array.add(buildJsonObject {
                put("tag", "auto-server")
                // Variant 20 writes ["proxy", "auto-proxy-"] and variant 22 writes {"type":
                // "leastPing"}.
                putJsonArray("selector", ConstantValueBlock(20) as JsonArrayBuilder.() -> Unit)
                put("fallbackTag", "proxy")
                putJsonObject("strategy", ConstantValueBlock(22) as JsonObjectBuilder.() -> Unit)
            })
        }
        for (rule in this.ruleSet?.balancers ?: emptyList<JsonObject>()) {
            array.add(rule)
        }
    }
}
