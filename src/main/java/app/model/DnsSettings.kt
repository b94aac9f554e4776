package app.model

import app.billing.TunnelSettings

/** The DNS part of the tunnel settings, as the config fragments (VpnSetupLambda, DnsConfigLambda) read it. */
typealias DnsSettings = TunnelSettings
