// Stands in for kotlin.io.TextStreamsKt (readText), called statically from Java.
package helpers

import java.io.Reader

object ContactListHelper {
    /** Reads the rest of [reader] into one string; the reader is not closed. */
    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()
}
