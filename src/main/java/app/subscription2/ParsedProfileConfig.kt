/*
 * Immutable record of one parsed profile: its endpoint, its raw text, and optional transport, TLS
 * and protocol-specific settings; unset options stay null, false, zero or empty.
 */
package app.subscription2

import app.billing.OutboundType

/**
 * Only name, type, serverAddress, serverPort and rawConfig have to be supplied; every other field
 * has a default, so a caller can set only the ones that apply, and copy() can fill in more later.
 */
data class ParsedProfileConfig(
    val name: String,
    val type: OutboundType,
    val serverAddress: String,
    val serverPort: Int,
    val rawConfig: String,
    val credential: String? = null,
    val method: String? = null,
    val transportType: String? = null,
    val headerType: String? = null,
    val path: String? = null,
    val hostHeader: String? = null,
    val serviceName: String? = null,
    val authority: String? = null,
    val tlsSecurity: String? = null,
    val sni: String? = null,
    val alpn: List<String> = emptyList(),
    val fingerprint: String? = null,
    val allowInsecure: Boolean = false,
    val publicKey: String? = null,
    val shortId: String? = null,
    val spiderX: String? = null,
    val flow: String? = null,
    val packetEncoding: String? = null,
    val vmessAlterId: Int = 0,
    val vmessSecurity: String? = null,
    val quicSecurity: String? = null,
    val quicKey: String? = null,
    val kcpSeed: String? = null,
    val httpMethod: String? = null,
    val mode: String? = null,
    val extra: String? = null,
    val isCustomJson: Boolean = false,
)
