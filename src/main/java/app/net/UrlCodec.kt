package app.net

import java.net.URLEncoder

/** Percent-encoding of URL query values. */
object UrlCodec {
    /** UTF-8 percent-encoding of [value]; a space becomes "+" only when [spaceAsPlus], else "%20". */
    fun encode(value: String, spaceAsPlus: Boolean): String {
        val encoded = URLEncoder.encode(value, Charsets.UTF_8.name())
        // A real "+" is already "%2B", so only spaces become "%20".
        return if (spaceAsPlus) encoded else encoded.replace("+", "%20")
    }
}
