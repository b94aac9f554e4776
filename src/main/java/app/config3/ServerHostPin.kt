package app.config3

/**
 * Holds a server hostname along with the IP addresses it resolved to.
 */
data class ServerHostPin(
    /** The original hostname (e.g. "vpn.example") */
    val host: String,
    /** IP addresses the host resolved to */
    val ips: List<String>,
    /** Timestamp when the resolution was performed */
    val resolvedAtMillis: Long,
)
