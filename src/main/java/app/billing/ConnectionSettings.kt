package app.billing

/** ProfileCardContent's name for the tunnel settings. */
typealias ConnectionSettings = TunnelSettings
