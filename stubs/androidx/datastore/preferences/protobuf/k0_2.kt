// Stands in for the R8-merged class androidx.datastore.preferences.protobuf.k0_2: here only the project's URI helpers T (parse) and U (percent-decode) merged into it.
package androidx.datastore.preferences.protobuf

import java.io.ByteArrayOutputStream

object k0_2 {
    /**
     * The parts of a URI, split leniently (RFC 3986 layout, no validation, like android.net.Uri):
     * userInfo, query, fragment, encodedPath and encodedQuery stay percent-encoded; the scheme is
     * "" and the host "unknown" when absent; the port is -1 when absent or not a number. An IPv6
     * host keeps its brackets.
     */
    class ParsedUri(
        val scheme: String,
        val userInfo: String?,
        val host: String,
        val port: Int,
        val encodedPath: String?,
        val query: String?,
        val fragment: String?,
    ) {
        val encodedQuery: String? get() = query
    }

    /** Splits [uri] into its parts; see [ParsedUri]. */
    @JvmStatic
    fun T(uri: String): ParsedUri {
        var rest = uri.trim()
        val fragment = rest.substringAfter('#', "").takeIf { rest.contains('#') }
        rest = rest.substringBefore('#')
        val query = rest.substringAfter('?', "").takeIf { rest.contains('?') }
        rest = rest.substringBefore('?')
        val schemeEnd = rest.indexOf(':')
        val scheme = if (schemeEnd > 0 && rest.substring(0, schemeEnd).let { s -> s[0].isLetter() && s.all { it.isLetterOrDigit() || it in "+-." } }) {
            rest.substring(0, schemeEnd)
        } else {
            ""
        }
        if (scheme.isNotEmpty()) rest = rest.substring(schemeEnd + 1)
        var userInfo: String? = null
        var host = "unknown"
        var port = -1
        if (rest.startsWith("//")) {
            rest = rest.substring(2)
            val authorityEnd = rest.indexOf('/').let { if (it < 0) rest.length else it }
            var authority = rest.substring(0, authorityEnd)
            rest = rest.substring(authorityEnd)
            val at = authority.lastIndexOf('@')
            if (at >= 0) {
                userInfo = authority.substring(0, at)
                authority = authority.substring(at + 1)
            }
            // "[v6]:port" keeps the brackets in the host; otherwise the port follows the last ':'.
            val portSep = if (authority.startsWith("[")) {
                authority.indexOf("]:").let { if (it < 0) -1 else it + 1 }
            } else {
                authority.lastIndexOf(':')
            }
            val hostPart = if (portSep >= 0) authority.substring(0, portSep) else authority
            if (portSep >= 0) port = authority.substring(portSep + 1).toIntOrNull() ?: -1
            if (hostPart.isNotEmpty()) host = hostPart
        }
        return ParsedUri(
            scheme = scheme,
            userInfo = userInfo,
            host = host,
            port = port,
            encodedPath = rest,
            query = query,
            fragment = fragment,
        )
    }

    /**
     * Percent-decodes [value] as UTF-8; with [plusIsSpace] (query parts) '+' becomes a space.
     * A '%' not followed by two hex digits is kept as it is.
     */
    @JvmStatic
    fun U(value: String, plusIsSpace: Boolean): String {
        if (value.indexOf('%') < 0 && !(plusIsSpace && value.indexOf('+') >= 0)) return value
        val out = ByteArrayOutputStream(value.length)
        var i = 0
        while (i < value.length) {
            val c = value[i]
            when {
                c == '%' && i + 2 < value.length &&
                    Character.digit(value[i + 1], 16) >= 0 && Character.digit(value[i + 2], 16) >= 0 -> {
                    out.write(Character.digit(value[i + 1], 16) * 16 + Character.digit(value[i + 2], 16))
                    i += 3
                    continue
                }
                c == '+' && plusIsSpace -> out.write(' '.code)
                else -> {
                    // Copy the character (a surrogate pair together) as UTF-8.
                    val end = if (Character.isHighSurrogate(c) && i + 1 < value.length) i + 2 else i + 1
                    out.write(value.substring(i, end).toByteArray(Charsets.UTF_8))
                    i = end
                    continue
                }
            }
            i++
        }
        return out.toString(Charsets.UTF_8.name())
    }
}
