package app.util

import app.billing.TunnelSettings
import java.net.URI

/** Checks of the settings strings the user types (custom DNS server, ping-test URL). */
object StringUtils {
    /**
     * A DNS server Xray accepts: an IP address, or a URL with one of
     * [TunnelSettings.protocolPrefixes] (https://, tcp://, h2c://, ...) and a host.
     */
    fun isValidDns(value: String): Boolean {
        val text = value.trim()
        if (isIpAddress(text)) return true
        // Matching ignores case. Text with none of the prefixes that is also not an IP address is
        // refused.
        val prefix = TunnelSettings.protocolPrefixes.firstOrNull { text.startsWith(it, ignoreCase = true) }
            ?: return false
        // The "+local" schemes are not valid URI schemes; the rest of the address is checked as https.
        return hasHost("https://" + text.substring(prefix.length))
    }

    /** An http or https URL with a host. */
    fun isValidUrl(value: String): Boolean {
        val text = value.trim()
        return (text.startsWith("http://", ignoreCase = true) || text.startsWith("https://", ignoreCase = true)) &&
            hasHost(text)
    }

    /**
     * URI throws on bad syntax, which counts as no host. A host URI cannot parse as a server name
     * also gives a null host.
     */
    private fun hasHost(url: String): Boolean =
        runCatching { !URI(url).host.isNullOrBlank() }.getOrDefault(false)

    /**
     * There are no anchors because matches() must cover the whole text.
     */
    private val ipv4 = Regex("""((25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)\.){3}(25[0-5]|2[0-4]\d|1\d\d|[1-9]?\d)""")

    private fun isIpAddress(text: String): Boolean {
        if (ipv4.matches(text)) return true
        // Both "[::1]" and "::1" are accepted. The two-colon minimum is the shortest literal,
        // "::".
        val v6 = text.removePrefix("[").removeSuffix("]")
        // Only hex digits, colons and an embedded IPv4 tail; then let URI parse the literal.
        return v6.count { it == ':' } >= 2 &&
            v6.all { it.isDigit() || it in 'a'..'f' || it in 'A'..'F' || it == ':' || it == '.' } &&
            hasHost("https://[$v6]")
    }
}
