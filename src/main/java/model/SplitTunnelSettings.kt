package model

import app.billing.AppSplitTunnelingSettings
import app.billing.SplitTunnelingMode

/**
 * The service's view of [SplitTunnelingMode] under its own entry names. A typealias cannot rename
 * enum entries and AppVpnService's `when` needs real entries to be exhaustive, so this is an enum
 * mapped one to one from the stored one.
 */
enum class SplitTunnelMode {
    ALL_APPS,
    BYPASS_SELECTED,
    ONLY_SELECTED;

    companion object {
        /**
         * The when has no else branch, so a new SplitTunnelingMode entry fails to compile until it
         * is mapped here.
         */
        fun of(mode: SplitTunnelingMode): SplitTunnelMode = when (mode) {
            SplitTunnelingMode.ALL -> ALL_APPS
            SplitTunnelingMode.EXCLUDE -> BYPASS_SELECTED
            SplitTunnelingMode.INCLUDE -> ONLY_SELECTED
        }
    }
}

/** [AppSplitTunnelingSettings] as the service reads it (see [SplitTunnelMode]). */
data class SplitTunnelSettings(
    val mode: SplitTunnelMode = SplitTunnelMode.ALL_APPS,
    val packages: Set<String> = emptySet(),
)

fun AppSplitTunnelingSettings.toSplitTunnelSettings() = SplitTunnelSettings(SplitTunnelMode.of(mode), packages)
