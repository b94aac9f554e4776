package app.util

import app.codec.Base64Codec
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Null-returning helpers for subscription bodies and their metadata.
 */
object Base64Compat {
    /** Tolerant Base64 (see [Base64Codec]) to UTF-8 text, or null when the input is not Base64. */
    fun decode(value: String): String? = runCatching { Base64Codec.decode(value) }.getOrNull()

    /** The trimmed text when it is a valid http(s) URL with a host, else null. */
    fun httpUrlOrNull(value: String): String? {
        val trimmed = value.trim()
        // This returns the trimmed input, not the form HttpUrl would normalise it to.
        return trimmed.takeIf { it.toHttpUrlOrNull() != null }
    }
}
