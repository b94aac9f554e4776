/*
 * Two package-name lists, allowed and disallowed, each empty unless given.
 */
package app.billing

data class AppSplitTunnelingRules(
    val allowedPackages: List<String> = emptyList(),
    val disallowedPackages: List<String> = emptyList(),
)
