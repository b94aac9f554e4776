// Stands in for kotlin.text.StringsKt (trim), called statically from decompiled Java.
package strings

object StringUtils {
    @JvmStatic
    fun trim(value: CharSequence): CharSequence = value.trim()
}
