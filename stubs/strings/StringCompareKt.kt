// Stands in for kotlin.text.StringsKt (toIntOrNull), called statically from Java.
package strings

object StringCompareKt {
    @JvmStatic
    fun toIntOrNull(value: String): Int? = value.toIntOrNull()
}
