/*
 * Extension builders fill the socket-option, sniffing, fake-DNS pool and TUN address parts of a
 * JSON tunnel config from TunnelSettings. Each writes fixed values and adds the fragment dialer,
 * fakedns sniffing and IPv6 ranges only when the matching setting is on.
 */
package app.config3

import app.billing.TunnelSettings
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Keepalive idle and interval are both 45 and the user timeout is 12000; with TLS fragmentation
 * on, sockets dial through the proxy tagged fragment.
 */
internal fun JsonObjectBuilder.sockoptJson(settings: TunnelSettings) {
    put("tcpKeepAliveIdle", 45)
    put("tcpKeepAliveInterval", 45)
    put("tcpUserTimeout", 12000)
    if (settings.tlsFragmentEnabled) {
        put("dialerProxy", "fragment")
    }
    put("domainStrategy", "UseIP")
}

internal fun JsonObjectBuilder.sniffingJson(settings: TunnelSettings) {
    put("enabled", true)
    putJsonArray("destOverride") { destOverrideJson(settings) }
    // Sniffed destinations only steer routing while fake DNS is off; enabling fakeDnsEnabled flips
    // routeOnly to false.
    put("routeOnly", !settings.fakeDnsEnabled)
}

// Same as sniffingJson, but the sniffed protocols do not depend on the settings.
internal fun JsonObjectBuilder.plainSniffingJson(settings: TunnelSettings) {
    put("enabled", true)
    putJsonArray("destOverride") { defaultDestOverrideJson() }
    put("routeOnly", !settings.fakeDnsEnabled)
}

internal fun JsonArrayBuilder.fakeDnsPoolJson(settings: TunnelSettings) {
    // The IPv4 pool is always written; the IPv6 range follows ipv6Enabled.
    add("198.18.0.0/15")
    if (settings.ipv6Enabled) {
        add("fc00::/18")
    }
}

/**
 * Private, so only sniffingJson uses it; fakedns is appended after http, tls and quic when fake
 * DNS is on.
 */
private fun JsonArrayBuilder.destOverrideJson(settings: TunnelSettings) {
    add("http")
    add("tls")
    add("quic")
    if (settings.fakeDnsEnabled) {
        add("fakedns")
    }
}

/**
 * A /30 IPv4 interface address, plus a /126 IPv6 one when IPv6 is on.
 */
internal fun JsonArrayBuilder.tunAddressJson(settings: TunnelSettings) {
    add("172.19.0.1/30")
    if (settings.ipv6Enabled) {
        add("fdfe:dcba:9876::1/126")
    }
}
