package app.config3

import app.billing.TunnelSettings
import app.subscription2.ParsedProfileConfig
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject

// Other names the config fragments use for the existing blocks and values.

/** The provider's extra config (routing, balancers, …) as the routing writer sees it. */
internal typealias BalancerConfig = ProviderConfigExtras
/**
 * A second alias of the same type, so values pass between these names without conversion.
 */
internal typealias ProviderExtras = ProviderConfigExtras

/** The provider's routing object. */
internal val ProviderConfigExtras.routingJson: JsonObject? get() = routing

/** Fills the "balancers" array. */
internal typealias BalancersWriter = RoutingRulesBlock

/** Fixed JSON fragments by variant. */
internal typealias ConstantJsonWriter = ConstantValueBlock

/** The transport path of a profile (ws, httpupgrade, xhttp). */
internal val ParsedProfileConfig.key: String? get() = path

/** Writes the TUN interface addresses into a "gateway" array (variants 5 and 6 write the same). */
internal class GatewayListBlock(
    private val settings: TunnelSettings,
    @Suppress("unused") private val variant: Int,
) : (Any?) -> Unit {
    /**
     * Throws on anything but a JSON array builder. The variant does not change the output.
     */
    override fun invoke(objectBuilder: Any?) {
        (objectBuilder as JsonArrayBuilder).tunAddressJson(settings)
    }
}
