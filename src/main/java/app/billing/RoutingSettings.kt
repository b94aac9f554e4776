/*
 * Routing mode with custom domains and two subscription-related toggles.
 */
package app.billing

data class RoutingSettings(
    val mode: RoutingMode,
    val customDomains: List<String>,
    val subscriptionBypassLanRu: Boolean,
    val subscriptionCustomDomains: Boolean
)
