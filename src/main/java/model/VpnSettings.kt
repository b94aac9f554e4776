package model

import app.billing.TunnelSettings

/** AppVpnService's name for the tunnel settings. */
typealias VpnSettings = TunnelSettings

/** "Reduced MTU" is the tunnel's MTU-auto switch (1420 instead of 1500). */
val TunnelSettings.reducedMtu: Boolean get() = mtuAuto
val TunnelSettings.ipv6: Boolean get() = ipv6Enabled

/** Fallback servers from the same subscription ("auto server"). */
val TunnelSettings.subscriptionFallback: Boolean get() = autoServerEnabled

/**
 * This lets callers pass ipv6 by the service's name; it sets ipv6Enabled.
 */
fun TunnelSettings.copy(ipv6: Boolean): TunnelSettings = copy(ipv6Enabled = ipv6)
