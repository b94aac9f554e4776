/*
 * Name tables for protocols and transports; normalizeTransport trims and lowercases an alias
 * before mapping it to a canonical name.
 */
package app.subscription2

import app.billing.OutboundType

/**
 * Example: " WS " becomes "websocket", and whitespace-only input trims to empty and so yields
 * "raw".
 */
object ProtocolRegistry {
    // Maps transport aliases to their canonical names; null falls back to "raw"
    fun normalizeTransport(transport: String?): String =
        transport?.trim()?.lowercase()?.let { value ->
            when (value) {
                "tcp", "raw", "" -> "raw"
                "h2", "http" -> "http"
                "ws", "websocket" -> "websocket"
                "grpc" -> "grpc"
                "kcp", "mkcp" -> "mkcp"
                "quic" -> "quic"
                "splithttp", "xhttp" -> "xhttp"
                "httpupgrade" -> "httpupgrade"
                else -> value
            }
        } ?: "raw"

    /**
     * Keys are lowercase scheme names, and "ss" is the key for SHADOWSOCKS.
     */
    val protocolsByName = mapOf(
        "vless" to OutboundType.VLESS,
        "vmess" to OutboundType.VMESS,
        "trojan" to OutboundType.TROJAN,
        "ss" to OutboundType.SHADOWSOCKS,
        "socks" to OutboundType.SOCKS,
        "http" to OutboundType.HTTP,
    )

    /**
     * Holds every canonical name that normalizeTransport returns for a known alias; an unknown
     * alias passes through unchanged and falls outside this set.
     */
    val transportTypes = setOf("raw", "websocket", "grpc", "http", "mkcp", "xhttp", "httpupgrade", "quic")
}
