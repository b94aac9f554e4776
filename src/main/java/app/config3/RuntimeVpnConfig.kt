package app.config3

import app.billing.TunnelSettings

/**
 * Runtime configuration for starting the VPN: the profile's id and name,
 * its core config JSON and its tunnel settings.
 */
data class RuntimeVpnConfig(
    val profileId: String,
    val profileName: String,
    val coreConfigJson: String?,
    @JvmField
    val tunnelSettings: TunnelSettings,
)
