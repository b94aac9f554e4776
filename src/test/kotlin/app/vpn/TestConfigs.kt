/*
 * Fixtures for the vpn tests: tunnel settings with the ping URL adjustable, a core config JSON
 * with a tun inbound, a vless proxy to a given host and port and a direct outbound, and a runtime
 * config wrapping such JSON.
 */
package app.vpn

import app.billing.TunnelSettings
import app.config3.RuntimeVpnConfig

/**
 * Every switch is off and every size is 0, so a test changes only what it copies, as with
 * killSwitchEnabled.
 */
internal fun tunnelSettings(pingTestUrl: String = "https://www.gstatic.com/generate_204") = TunnelSettings(
    ipv6Enabled = false, mtuAuto = true, fakeDnsEnabled = false, adsBlockEnabled = false,
    killSwitchEnabled = false, allowLan = false, coreMemoryLimitMb = 0, tlsFragmentEnabled = false,
    utlsFingerprint = "", customDns = "", pingTestUrl = pingTestUrl, autoServerEnabled = false,
    pipeBufferSizeKb = 0,
)

/** A core config with a tun inbound and one vless proxy outbound to [host]:[port]. */
internal fun coreConfig(host: String, port: Int) = """
    {"inbounds":[{"tag":"tun","protocol":"tun","settings":{"name":"contact-tun"}}],
     "outbounds":[{"tag":"proxy","protocol":"vless","settings":{"vnext":[{"address":"$host","port":$port,
       "users":[{"id":"7f2d4c1e-0000-4000-8000-000000000001","encryption":"none","level":8}]}]}},
      {"tag":"direct","protocol":"freedom"}]}
""".trimIndent()

/**
 * The engine tests expect "p1" and "Berlin" in Connected and the status text; json may be null.
 */
internal fun runtimeConfig(json: String?) = RuntimeVpnConfig("p1", "Berlin", json, tunnelSettings())
