/*
 * Implements one function object whose integer variant selects a fixed action on its single
 * argument: append constant strings to a JsonArrayBuilder, put constant keys into a
 * JsonObjectBuilder, set ignoreUnknownKeys on a JsonBuilder, or test a String or VpnProfile. The
 * argument is cast to whatever the chosen branch needs, so each variant must be paired with its
 * matching receiver or a ClassCastException is thrown. Builder branches end by returning Unit,
 * while predicate branches return a Boolean, which is why the declared result is Any.
 * RoutingRulesBlock casts instances to receiver lambdas so they can be passed to putJsonArray and
 * putJsonObject.
 */
package app.config3

import app.billing.OutboundType
import app.billing.VpnProfile
import app.util.HostChecks
import app.util.isValidEntry
import app.util.isValidInput
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put

// Fixed JSON fragments and string/profile predicates, selected by variant.
internal class ConstantValueBlock(
    private val variant: Int,
) : (Any?) -> Any {

    /**
     * Branch order does not matter because every variant is a distinct constant; any variant not
     * listed, for example 29, falls to the final branch, which trims the string and returns the
     * result of HostChecks.isValidEntry.
     */
    override fun invoke(objectBuilder: Any?): Any {
        when (this.variant) {
            0 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            22 -> {
                val obj = objectBuilder as JsonObjectBuilder
                obj.put("type", "leastPing")
            }
            15 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("http"))
                array.add(JsonPrimitive("tls"))
                array.add(JsonPrimitive("quic"))
            }
            2 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            27 -> {
                val builder = objectBuilder as JsonBuilder
                builder.ignoreUnknownKeys = true
            }
            28 -> {
                val builder = objectBuilder as JsonBuilder
                builder.ignoreUnknownKeys = true
            }
            // Returns true for any non-empty string, including one made only of spaces, since
            // nothing is trimmed here.
            25 -> return (objectBuilder as String).length > 0
            // Unlike the fallback branch, the string is passed to HostChecks.isValidInput without
            // trimming.
            26 -> return HostChecks.isValidInput(objectBuilder as String)
            23 -> {
                val obj = objectBuilder as JsonObjectBuilder
                obj.put("packets", "tlshello")
                obj.put("length", "100-200")
                obj.put("interval", "10-20")
            }
            7 -> {
                // True for every profile whose type is anything other than OutboundType.CUSTOM; a
                // null argument fails the cast and throws.
                val profile = objectBuilder as VpnProfile
                return profile.type != OutboundType.CUSTOM
            }
            10 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("geoip:private"))
            }
            24 -> {
                val obj = objectBuilder as JsonObjectBuilder
                obj.put("type", "http")
            }
            20 -> {
                // Produces the two-entry selector array that RoutingRulesBlock places under its
                // auto-server balancer.
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("proxy"))
                array.add(JsonPrimitive("auto-proxy-"))
            }
            16 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            6 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            9 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            19 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("geosite:category-ru"))
            }
            12 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            18 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            4 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            5 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("geosite:category-ads-all"))
            }
            14 -> {
                val obj = objectBuilder as JsonObjectBuilder
                // These values are written as JSON numbers, not strings, unlike the range values
                // in variant 23 such as "100-200".
                obj.put("tcpKeepAliveIdle", 45)
                obj.put("tcpKeepAliveInterval", 45)
                obj.put("tcpUserTimeout", 12000)
            }
            13 -> {
                objectBuilder as JsonObjectBuilder
            }
            3 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            17 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("geoip:private"))
                array.add(JsonPrimitive("geoip:ru"))
            }
            1 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("geoip:private"))
                array.add(JsonPrimitive("geoip:ru"))
            }
            11 -> {
                val obj = objectBuilder as JsonObjectBuilder
                obj.put("domainStrategy", "UseIP")
            }
            8 -> {
                val array = objectBuilder as JsonArrayBuilder
                array.add(JsonPrimitive("tun"))
            }
            21 -> {
                val obj = objectBuilder as JsonObjectBuilder
                obj.put("loglevel", "warning")
            }
            else -> return HostChecks.isValidEntry((objectBuilder as String).trim())
        }
        // Reached only by builder branches; the receiver has already been mutated, so the Unit
        // result carries no data.
        return Unit
    }
}
