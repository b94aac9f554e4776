// Stands in for kotlin.text.StringsKt (isBlank, split, trim), called statically from Java.
package text

object StringUtils {
    @JvmStatic
    fun isBlank(value: CharSequence): Boolean = value.isBlank()

    /**
     * split$default(value, delimiters, ignoreCase, limit, mask): the mask's bit 2 leaves ignoreCase
     * false and bit 4 leaves limit 0 (no limit); otherwise [flag] is the value given.
     */
    @JvmStatic
    fun split(value: CharSequence, delimiters: CharArray, flag: Int, mask: Int): List<String> =
        value.split(*delimiters, ignoreCase = mask and 2 == 0 && flag != 0, limit = if (mask and 4 != 0) 0 else flag)

    @JvmStatic
    fun trim(value: CharSequence): CharSequence = value.trim()
}
