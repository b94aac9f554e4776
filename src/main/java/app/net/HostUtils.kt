package app.net

import java.util.Locale

/**
 * Checks for the host-to-IP pins kept for VPN servers (also called as validation.HostPinChecks and,
 * in app.subscription, isDomainName / normalizeIpList).
 */
object HostUtils {
    private val label = Regex("[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?")
    private val ipv4 = Regex("(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}")

    /**
     * True for a DNS name (letters, digits and inner hyphens in labels of up to 63 characters, 253
     * in all, a trailing dot allowed) that is not an IP address literal: a name worth resolving.
     */
    fun isValidHost(host: String): Boolean {
        // The trailing dot is dropped before the 253 check, so "example.com." counts as
        // "example.com".
        val name = host.trim().removeSuffix(".").lowercase(Locale.ROOT)
        if (name.isEmpty() || name.length > 253 || ipv4.matches(name)) return false
        val labels = name.split('.')
        return labels.all { label.matches(it) } && !labels.last().all(Char::isDigit)
    }

    /**
     * The IPv4 and IPv6 literals among [ips] (trimmed, IPv6 brackets stripped, lowercased), first
     * occurrence kept; anything else is dropped. Nothing is resolved.
     */
    fun normalizeIps(ips: List<String>): List<String> =
        ips.mapNotNull { raw ->
            val ip = raw.trim().removePrefix("[").removeSuffix("]").lowercase(Locale.ROOT)
            when {
                ipv4.matches(ip) -> ip
                isIpv6(ip) -> ip
                else -> null
            }
        }.distinct()

    private fun isIpv6(ip: String): Boolean {
        // Prefilter: at least two colons, and only hex digits, colons and dots.
        if (ip.count { it == ':' } < 2 || !ip.all { it.isDigit() || it in 'a'..'f' || it == ':' || it == '.' }) return false
        // Only literals reach InetAddress here, so it parses without a lookup.
        return runCatching { java.net.InetAddress.getByName(ip) is java.net.Inet6Address }.getOrDefault(false)
    }
}
