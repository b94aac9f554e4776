package app.util

private val DOMAIN = Regex("^(?=.{1,253}$)([a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z][a-z0-9-]{0,61}[a-z0-9]$")
private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

/** A domain name (at least two labels, letters in the last one), case-insensitive. */
fun HostChecks.isValidEntry(value: String): Boolean = DOMAIN.matches(value.lowercase())

/** A non-blank host: domain name, IPv4 or IPv6 address. */
fun HostChecks.isValidInput(value: String): Boolean {
    // Brackets are stripped, so "[::1]" is checked as "::1".
    val host = value.trim().removePrefix("[").removeSuffix("]")
    return host.isNotEmpty() && (isValidEntry(host) || IPV4.matches(host) || isIpv6(host))
}

/** Whether [value] is an IPv4 or IPv6 literal. */
fun HostChecks.isIpAddress(value: String): Boolean =
    value.trim().removePrefix("[").removeSuffix("]").let { IPV4.matches(it) || isIpv6(it) }

/**
 * Only text with a colon reaches getByName, which parses it as an IPv6 literal. A parse failure
 * gives false.
 */
private fun isIpv6(value: String) = value.contains(':') && value.all { it.isLetterOrDigit() || it == ':' || it == '.' } &&
    runCatching { java.net.InetAddress.getByName(value) is java.net.Inet6Address }.getOrDefault(false)
