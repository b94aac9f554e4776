// Stands in for kotlin.text.StringsKt (startsWith), called statically from decompiled Java.
package text

object StringCompareKt {
    @JvmStatic
    fun startsWith(value: String, prefix: String, ignoreCase: Boolean): Boolean =
        value.startsWith(prefix, ignoreCase)
}
