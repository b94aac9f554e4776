/*
 * Fills a JSON array builder with the config's outbounds in a fixed order. The main outbound comes
 * first, then the auto-proxy list and an optional fragment outbound. The freedom, blackhole and
 * dns outbounds follow, and the provider's extra outbounds come last in subscription mode. Every
 * profile goes through buildOutbound with the same mux and tunnel settings, differing only by tag.
 */
package app.config3

import app.billing.MuxSettings
import app.billing.OutboundType
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.billing.TunnelSettings
import app.subscription2.ParsedProfileConfig
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class OutboundsArrayWriter(
    private val `$this_buildConfig`: ConfigBuilder,
    private val `$outbound`: ParsedProfileConfig,
    private val `$routingSettings`: MuxSettings,
    private val `$tunnelSettings`: TunnelSettings,
    private val outboundsList: List<ParsedProfileConfig>,
    private val sourceConfig: RoutingSettings,
    private val `$providerExtras`: ProviderConfigExtras?
) : (Any?) -> Any? {
    override fun invoke(server: Any?): Any? {
        // A non-JsonArrayBuilder argument throws ClassCastException here.
        val obtain = server as JsonArrayBuilder

        // The main profile gets tag "proxy". The list entries use their index plus one, so the
        // entry at index 2 becomes "auto-proxy-3".
        obtain.add(`$this_buildConfig`.buildOutbound(
            `$outbound`, `$routingSettings`, `$tunnelSettings`, "proxy"
        ))

        // Auto-proxy outbounds, numbered from 1
        outboundsList.forEachIndexed { index, server ->
            val outbound = `$this_buildConfig`.buildOutbound(
                server, `$routingSettings`, `$tunnelSettings`, "auto-proxy-" + (index + 1)
            )
            obtain.add(outbound)
        }

        // Fragment outbound, only when some outbound is neither SOCKS nor HTTP
        if (`$tunnelSettings`.tlsFragmentEnabled) {
            // The main outbound is checked together with the list, and one non-SOCKS, non-HTTP
            // entry is enough. If every entry is SOCKS or HTTP, no fragment outbound is added even
            // with the flag on.
            val isFragmentApplicable = (listOf(`$outbound`) + outboundsList).any {
                it.type != OutboundType.SOCKS && it.type != OutboundType.HTTP
            }
            if (isFragmentApplicable) {
                obtain.add(`$this_buildConfig`.createFragmentOutbound())
            }
        }

        // Static outbounds
        obtain.add(`$this_buildConfig`.createFreedomOutbound())
        obtain.add(`$this_buildConfig`.createBlackholeOutbound())
        // The dns outbound is built inline with only a protocol and a tag.
        obtain.add(buildJsonObject {
            put("protocol", "dns")
            put("tag", "dns-out")
        })

        // Extra outbounds from the provider config
        if (sourceConfig.mode == RoutingMode.SUBSCRIPTION) {
            // Null extras or any other routing mode add nothing, and extra objects are appended as
            // given after every built-in outbound.
            `$providerExtras`?.extraOutbounds?.forEach { outbound ->
                obtain.add(outbound)
            }
        }

        return Unit

    }
}
