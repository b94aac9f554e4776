// Stands in for kotlin.text.StringsKt (startsWith, toLongOrNull), called statically from decompiled Java.
package text

object StringCompareKt {
    @JvmStatic
    fun startsWith(value: String, prefix: String, ignoreCase: Boolean): Boolean =
        value.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun toLongOrNull(value: String): Long? = value.toLongOrNull()
}
