// Stands in for kotlin.text.Charsets (UTF_8, the default of Kotlin's reader and writer helpers), read from Java.
package strings

import java.nio.charset.Charset

object TextCharsets {
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
