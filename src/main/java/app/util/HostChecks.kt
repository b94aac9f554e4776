package app.util

import java.util.Locale

/**
 * Endpoint checks for parsed share links.
 */
object HostChecks {
    /** Throws unless [port] is 1..65535 and [host] is neither blank nor the "unknown" placeholder. */
    fun requireValidEndpoint(port: Int, host: String) {
        require(port in 1..65535) { "Invalid port: $port" }
        // "unknown" is rejected like a blank host.
        require(host.isNotBlank() && host != "unknown") { "Invalid host: $host" }
    }

    /** Trims, lowercases and strips the brackets of an IPv6 literal: " [::1] " gives "::1". */
    fun normalizeHost(host: String): String {
        val trimmed = host.trim()
        // Brackets go only when both ends have one, so "[::1" stays as it is.
        val unbracketed = if (trimmed.startsWith("[") && trimmed.endsWith("]")) trimmed.substring(1, trimmed.length - 1) else trimmed
        // Locale.ROOT keeps lowercasing independent of the device locale, where for example
        // Turkish maps "I" to a dotless i.
        return unbracketed.lowercase(Locale.ROOT)
    }
}
