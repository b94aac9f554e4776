// Stands in for kotlin.comparisons.ComparisonsKt (compareValues), called statically from decompiled Java.
package ui

object ToolbarContent {
    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
