package model

import app.billing.AppSplitTunnelingRules

/**
 * Which packages the tunnel allows or bypasses. The service builds it with named arguments
 * (`allowedApps`, `disallowedApps`) that [AppSplitTunnelingRules]' constructor does not have.
 */
data class AppRules(
    val allowedApps: List<String> = emptyList(),
    val disallowedApps: List<String> = emptyList(),
) {
    /**
     * The arguments are positional: the allowed list goes first, the disallowed list second.
     */
    fun toSplitTunnelingRules() = AppSplitTunnelingRules(allowedApps, disallowedApps)
}
