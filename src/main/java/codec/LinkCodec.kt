package codec

/**
 * The decoder of the encrypted subscription links (`crypt`, `crypt2`, `crypt3` deep links).
 * Decoding is not implemented: every link gives null, so such a deep link
 * ends as unsupported.
 */
object LinkCodec {
    /**
     * This always returns null, whatever the link, a blank one included.
     */
    @Suppress("UNUSED_PARAMETER")
    fun decodeOrNull(link: String): String? = null
}
