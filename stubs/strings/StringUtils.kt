// Stands in for kotlin.text.StringsKt (trim, isBlank), called statically from decompiled Java.
package strings

object StringUtils {
    @JvmStatic
    fun trim(value: CharSequence): CharSequence = value.trim()

    @JvmStatic
    fun isBlank(value: CharSequence): Boolean = value.isBlank()
}
