/*
 * Turns a subscription response body into a SubscriptionPayload of link lines, plus an optional
 * title, info message and support URL. It also rewrites URLs into a comparable form. parseBody
 * tries a JSON array first, then plain text lines, then a base64-decoded body. For both text
 * cases, parseMeta reads "#" lines as key: value metadata. findLink pulls an https link or an
 * @handle out of free text.
 */
package app.subscription

import androidx.datastore.preferences.protobuf.k0_2
import app.util.Base64Compat
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray

object SubscriptionLinks {

    private val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /**
     * Lowercased metadata keys whose value parseMeta tries as the support URL.
     */
    private val supportKeys = setOf(
        "support",
        "support-url",
        "support_url",
        "homepage",
        "profile-web-page-url",
    )

    fun normalizeUrl(url: String): String {
        val trimmed = url.trim()
        // Rebuilds the URL from its parsed parts in lowercase, dropping default ports and a trailing slash.
        val parsed = k0_2.T(trimmed)
        val scheme = parsed.scheme.lowercase()
        val host = parsed.host.takeIf { it != "unknown" }?.lowercase().orEmpty()
        val port = parsed.port
        val hasExplicitPort = port > 0 &&
            !(scheme == "https" && port == 443) &&
            !(scheme == "http" && port == 80)
        val path = parsed.encodedPath.orEmpty().removeSuffix("/")
        val query = parsed.encodedQuery?.takeIf { it.isNotBlank() }
        return buildString {
            if (scheme.isNotBlank()) append(scheme).append("://")
            append(host)
            if (hasExplicitPort) append(':').append(port)
            if (path.isNotBlank()) append(path)
            if (query != null) append('?').append(query)
        }.ifBlank { trimmed.lowercase() }
    }

    fun decodeText(raw: String?): String? {
        val value = raw?.trim().orEmpty()
        if (value.isBlank()) return null
        // The prefix matches in any case. A decode that fails or gives blank text returns null,
        // not the raw value.
        if (value.startsWith("base64:", ignoreCase = true)) {
            return Base64Compat.decode(value.substring("base64:".length))?.trim()?.takeIf { it.isNotBlank() }
        }
        return value.takeIf { it.isNotBlank() }
    }

    fun parseBody(body: String, headerTitle: String?): SubscriptionPayload {
        val trimmed = body.trim()
        if (trimmed.isEmpty()) {
            return SubscriptionPayload(
                title = headerTitle,
                infoMessage = null,
                supportUrl = null,
                links = emptyList(),
            )
        }

        // String elements give their content and any other element gives its JSON text. A parse
        // error or an empty array falls through to the line-based handling below.
        if (trimmed.startsWith("[")) {
            val entries = runCatching {
                json.parseToJsonElement(trimmed).jsonArray.map { element ->
                    (element as? JsonPrimitive)?.contentOrNull ?: element.toString()
                }
            }.getOrNull()
            if (!entries.isNullOrEmpty()) {
                return SubscriptionPayload(
                    title = headerTitle,
                    infoMessage = null,
                    supportUrl = null,
                    links = entries,
                )
            }
        }

        val plainLines = trimmed
            .lines()
            .map(String::trim)
            .filter(String::isNotBlank)
        // Text counts as plain when any line holds "://" or starts with "{"; otherwise the whole
        // body is tried as base64. A header title takes precedence over a profile-title line.
        if (plainLines.any { it.contains("://") || it.startsWith("{") }) {
            val meta = parseMeta(plainLines)
            val links = plainLines.filterNot { it.startsWith("#") }
            return SubscriptionPayload(
                title = headerTitle ?: meta.title,
                infoMessage = meta.infoMessage,
                supportUrl = meta.supportUrl,
                links = links,
            )
        }

        val decoded = Base64Compat.decode(trimmed).orEmpty()
        val lines = decoded
            .lines()
            .map(String::trim)
            .filter(String::isNotBlank)
        val meta = parseMeta(lines)
        val links = lines.filterNot { it.startsWith("#") }
        return SubscriptionPayload(
            title = headerTitle ?: meta.title,
            infoMessage = meta.infoMessage,
            supportUrl = meta.supportUrl,
            links = links,
        )
    }

    private fun parseMeta(lines: List<String>): SubscriptionMetadata {
        val meta = lines.mapNotNull { line ->
            val trimmed = line.trim()
            if (!trimmed.startsWith("#")) return@mapNotNull null
            val comment = trimmed.substringAfter("#").trim()
            if (comment.isBlank()) return@mapNotNull null
            val key = comment.substringBefore(':', "").trim().lowercase()
            // A key is kept only when the text before the first ':' is non-blank and made only of
            // letters, digits, '-' or '_'. "# Traffic info: ok" has a space, so the whole comment
            // is stored with no key.
            if (key.isBlank() || !key.all { it.isLetterOrDigit() || it == '-' || it == '_' } || !comment.contains(':')) {
                return@mapNotNull MetadataLine(key = null, value = comment)
            }
            MetadataLine(key = key, value = comment.substringAfter(':', comment).trim())
        }

        val title = meta.firstOrNull { it.key == "profile-title" || it.key == "profile_title" }?.value?.let(::decodeText)
        // An announce, announcement or info value is used first. If there is none, or decodeText
        // gives null, the first keyless line holding '@' or one of the listed words (ignoring
        // case) is taken.
        val info = meta.firstOrNull { it.key == "announce" || it.key == "announcement" || it.key == "info" }?.value?.let(::decodeText)
            ?: meta.firstOrNull {
                val candidate = it.value.lowercase()
                it.key == null && (
                it.value.contains('@') ||
                    candidate.contains("остал") ||
                    candidate.contains("days") ||
                    candidate.contains("expire") ||
                    candidate.contains("promo")
                )
            }?.value?.trim()?.takeIf { it.isNotBlank() }
        val support = meta.firstNotNullOfOrNull { line ->
            val key = line.key ?: return@firstNotNullOfOrNull null
            if (key in supportKeys) {
                Base64Compat.httpUrlOrNull(line.value) ?: findLink(line.value)
            } else {
                null
            }
        } ?: info?.let(::findLink)
        return SubscriptionMetadata(
            title = title,
            infoMessage = info,
            supportUrl = support,
        )
    }

    internal fun findLink(text: String): String? {
        // Only https links match. A match ends before whitespace, ')', '>', ',' or ';', and
        // trailing dots and commas are cut. A result rejected by httpUrlOrNull falls through to
        // the handle search.
        val direct = Regex("https://[^\\s)>,;]+", RegexOption.IGNORE_CASE).find(text)?.value
            ?.trimEnd('.', ',')
            ?.let(Base64Compat::httpUrlOrNull)
        if (direct != null) return direct
        val handle = Regex("(?<![\\w])@([A-Za-z0-9_]{5,32})").find(text)?.groupValues?.getOrNull(1)
        return handle?.let { "https://t.me/$it" }
    }
}
