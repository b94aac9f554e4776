/*
 * Pairs a split-tunnelling mode, default ALL, with a package set, default empty.
 */
package app.billing

data class AppSplitTunnelingSettings(
    val mode: SplitTunnelingMode = SplitTunnelingMode.ALL,
    val packages: Set<String> = emptySet(),
)
