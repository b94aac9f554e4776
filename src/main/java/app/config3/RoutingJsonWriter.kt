/*
 * Writes the routing section of a generated config, either as an object with domainStrategy, rules
 * and optional balancers or as just the rules array, depending on which constructor built the
 * writer. Kind 0 asks configBuilder for the domain strategy, nests a kind 1 writer for the rules
 * and, when needed, a BalancersWriter. Kind 1 takes its rules from configBuilder.buildRoutingRules
 * and can redirect rules aimed at "proxy" to the "auto-server" balancer.
 */
package app.config3

import app.billing.RoutingSettings
import app.billing.TunnelSettings
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

// The two flags change roles between kinds: kind 0 uses firstFlag to enable the
// "auto-server" balancer and hands both flags swapped to the rules writer (kind 1).
internal class RoutingJsonWriter private constructor(
    private val kind: Int,
    private val configBuilder: ConfigBuilder,
    private val routingSettings: RoutingSettings,
    private val tunnelSettings: TunnelSettings,
    private val balancerConfig: BalancerConfig?,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
) : (Any?) -> Any? {

    /**
     * The public constructors differ only in parameter order: this one, with tunnelSettings third,
     * makes the kind 1 rules writer, and the other, with balancerConfig third, makes the kind 0
     * object writer.
     */
    constructor(
        configBuilder: ConfigBuilder,
        routingSettings: RoutingSettings,
        tunnelSettings: TunnelSettings,
        balancerConfig: BalancerConfig?,
        firstFlag: Boolean,
        secondFlag: Boolean,
    ) : this(1, configBuilder, routingSettings, tunnelSettings, balancerConfig, firstFlag, secondFlag)

    constructor(
        configBuilder: ConfigBuilder,
        routingSettings: RoutingSettings,
        balancerConfig: BalancerConfig?,
        firstFlag: Boolean,
        tunnelSettings: TunnelSettings,
        secondFlag: Boolean,
    ) : this(0, configBuilder, routingSettings, tunnelSettings, balancerConfig, firstFlag, secondFlag)

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val b = p as JsonObjectBuilder
                b.put("domainStrategy", configBuilder.resolveDomainStrategy(routingSettings, balancerConfig?.routingJson))
                b.putJsonArray("rules") {
                    RoutingJsonWriter(configBuilder, routingSettings, tunnelSettings, balancerConfig, secondFlag, firstFlag).invoke(this)
                }
                // && binds tighter than ||, so balancers are written when firstFlag is set or
                // balancerConfig has at least one balancer; otherwise the key is omitted.
                if (firstFlag || balancerConfig != null && balancerConfig.balancers.isNotEmpty()) {
                    b.putJsonArray("balancers") {
                        BalancersWriter(firstFlag, configBuilder, balancerConfig).invoke(this)
                    }
                }
            }

            else -> {
                val b = p as JsonArrayBuilder
                var rules = configBuilder.buildRoutingRules(routingSettings, tunnelSettings, balancerConfig, firstFlag)
                // When built by kind 0, secondFlag is kind 0's firstFlag, so this rewrite only
                // happens when the balancers array is written too.
                if (secondFlag) {
                    rules = rules.map { rule ->
                        val json = rule as JsonObject
                        val outboundTag = json["outboundTag"]?.jsonPrimitive?.contentOrNull
                        if (outboundTag == "proxy") {
                            buildJsonObject {
                                for ((key, value) in json) {
                                    // Copies every other key and drops both tags, so the rule ends
                                    // with a single balancerTag; rules with any other outboundTag,
                                    // or none, pass through unchanged.
                                    if (key != "outboundTag" && key != "balancerTag") {
                                        put(key, value)
                                    }
                                }
                                put("balancerTag", "auto-server")
                            }
                        } else {
                            json
                        }
                    } + buildJsonObject {
                        // An extra rule, appended after all built rules, sends tcp and udp from
                        // the inbound tags listed by ConstantJsonWriter(12) to the balancer.
                        put("type", "field")
                        putJsonArray("inboundTag") {
                            ConstantJsonWriter(12).invoke(this)
                        }
                        put("network", "tcp,udp")
                        put("balancerTag", "auto-server")
                    }
                }
                // Each rule must be a JsonObject; any other element fails the cast.
                for (rule in rules) b.add(rule as JsonObject)
            }
        }
        return Unit
    }
}
