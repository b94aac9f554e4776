/*
 * Writes parts of a TUN inbound configuration into JSON builders, chosen by variant. Variants 0
 * and 1 add the inbound object returned by encoder.createTunInbound, and unlisted variants add the
 * object from createTunInboundAlt instead. Variants 3 and 4 fill an inbound settings object,
 * delegating its gateway array to GatewayListBlock and its dns array to a nested TunConfigBlock
 * with variant 6 or 5. Variants 5 and 6 write the resolver list, whose size depends on
 * ipv6Enabled.
 */
package app.config3

import app.billing.TunnelSettings
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal class TunConfigBlock(
    private val proxySettings: TunnelSettings,
    private val encoder: ConfigBuilder,
    private val variant: Int,
) : (Any?) -> Unit {

    /**
     * Takes encoder first so the nested blocks under the dns keys can be built in that order; it
     * forwards to the primary constructor unchanged.
     */
    constructor(encoder: ConfigBuilder, proxySettings: TunnelSettings, variant: Int) :
        this(proxySettings, encoder, variant)

    override fun invoke(objectBuilder: Any?) {
        when (variant) {
            0 -> {
                objectBuilder as JsonArrayBuilder
                objectBuilder.add(this.encoder.createTunInbound(this.proxySettings))
            }
            6 -> {
                objectBuilder as JsonArrayBuilder
                // With ipv6Enabled true the list has four addresses, two IPv4 then two IPv6;
                // otherwise it has only the two IPv4 ones.
                val servers = if (this.proxySettings.ipv6Enabled) {
                    listOf("1.1.1.1", "8.8.8.8", "2606:4700:4700::1111", "2001:4860:4860::8888")
                } else {
                    listOf("1.1.1.1", "8.8.8.8")
                }
                for (server in servers) {
                    objectBuilder.add(JsonPrimitive(server))
                }
            }
            1 -> {
                objectBuilder as JsonArrayBuilder
                objectBuilder.add(this.encoder.createTunInbound(this.proxySettings))
            }
            5 -> {
                objectBuilder as JsonArrayBuilder
                val servers = if (this.proxySettings.ipv6Enabled) {
                    listOf("1.1.1.1", "8.8.8.8", "2606:4700:4700::1111", "2001:4860:4860::8888")
                } else {
                    listOf("1.1.1.1", "8.8.8.8")
                }
                for (server in servers) {
                    objectBuilder.add(JsonPrimitive(server))
                }
            }
            4 -> {
                objectBuilder as JsonObjectBuilder
                objectBuilder.put("name", "contact-tun")
                // mtuAuto true gives 1420, false gives 1500.
                objectBuilder.put("mtu", if (this.proxySettings.mtuAuto) 1420 else 1500)
                objectBuilder.put("userLevel", 8)
                objectBuilder.putJsonArray("gateway", GatewayListBlock(this.proxySettings, 5))
                objectBuilder.putJsonArray("dns", TunConfigBlock(this.encoder, this.proxySettings, 5))
            }
            3 -> {
                objectBuilder as JsonObjectBuilder
                objectBuilder.put("name", "contact-tun")
                objectBuilder.put("mtu", if (this.proxySettings.mtuAuto) 1420 else 1500)
                objectBuilder.put("userLevel", 8)
                objectBuilder.putJsonArray("gateway", GatewayListBlock(this.proxySettings, 6))
                objectBuilder.putJsonArray("dns", TunConfigBlock(this.encoder, this.proxySettings, 6))
            }
            else -> {
                // Reached by every variant outside 0, 1, 3, 4, 5 and 6, such as 2.
                objectBuilder as JsonArrayBuilder
                objectBuilder.add(this.encoder.createTunInboundAlt(this.proxySettings))
            }
        }
    }
}
