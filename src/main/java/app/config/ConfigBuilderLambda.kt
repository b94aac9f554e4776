package app.config

import app.billing.TunnelSettings
import app.config3.ConfigBuilder
import app.util.HostChecks
import app.util.isValidInput

/**
 * Lambdas of the config builder by [kind]. Kind 1 maps a DNS server as the user wrote it to the
 * trimmed address when it is one the core takes (an IP or host, or a URL with one of
 * [TunnelSettings.protocolPrefixes]), else to null.
 */
internal class ConfigBuilderLambda(
    @Suppress("unused") private val builder: ConfigBuilder,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        1 -> dnsServerOrNull(p as String?)
        else -> throw IllegalArgumentException("no config builder lambda of kind $kind")
    }

    private fun dnsServerOrNull(raw: String?): String? {
        // Null or blank input maps to null.
        val server = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val prefix = TunnelSettings.protocolPrefixes.firstOrNull { server.startsWith(it, ignoreCase = true) }
        val host = if (prefix == null) server else hostOf(server.substring(prefix.length))
        // The whole trimmed text, including scheme and path, is returned, not just the host.
        return server.takeIf { HostChecks.isValidInput(host) }
    }

    /** The host of "host[:port][/path]" or "[v6]:port/path". */
    private fun hostOf(rest: String): String {
        val authority = rest.substringBefore('/')
        // A bracketed IPv6 keeps its brackets: "[::1]:853/x" gives "[::1]", and "a:53/p" gives
        // "a".
        return if (authority.startsWith("[")) authority.substringBefore(']') + "]" else authority.substringBefore(':')
    }
}
