package app.codec

import okio.ByteString.Companion.decodeBase64

/**
 * Tolerant Base64 for share links: standard or URL-safe alphabet, padding optional, line breaks and
 * spaces ignored. Bad input throws (the callers sit inside runCatching).
 */
object Base64Codec {
    /**
     * Only the first 32 characters go into the error, so long input is not copied whole into the
     * exception.
     */
    fun decode(value: String): String {
        // okio accepts both alphabets ('+'/'-', '/'/'_'), optional '=' padding and whitespace, and
        // returns null for anything else.
        val bytes = value.trim().decodeBase64()
            ?: throw IllegalArgumentException("Not Base64: ${value.take(32)}")
        return bytes.utf8()
    }
}
