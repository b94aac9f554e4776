/*
 * Holds optional transport fields such as path, host header, KCP seed, QUIC security and key, and
 * HTTP method, each defaulting to null.
 */
package app.config3

data class ExtractedTransportSettings(
    val path: String? = null,
    val hostHeader: String? = null,
    val headerType: String? = null,
    val kcpSeed: String? = null,
    val quicSecurity: String? = null,
    val quicKey: String? = null,
    val httpMethod: String? = null,
    val mode: String? = null,
    val extra: String? = null,
)
