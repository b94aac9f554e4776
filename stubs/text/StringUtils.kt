// Stands in for kotlin.text.StringsKt (isBlank), called statically from decompiled Java.
package text

object StringUtils {
    @JvmStatic
    fun isBlank(value: CharSequence): Boolean = value.isBlank()
}
