package app.subscription

import java.net.URI

/**
 * This text, trimmed, if it is an absolute `https://` URL with a host and no user info or
 * whitespace (a link the app may open or show: a payment page, a subscription's support page);
 * null otherwise.
 */
fun String.trustedUrlOrNull(): String? {
    val trimmed = trim()
    if (trimmed.isEmpty() || trimmed.any { it.isWhitespace() }) return null
    val uri = runCatching { URI(trimmed) }.getOrNull() ?: return null
    if (!uri.scheme.equals("https", ignoreCase = true)) return null
    if (uri.host.isNullOrBlank() || uri.rawUserInfo != null) return null
    return trimmed
}
