// Stands in for kotlin.ranges.RangesKt (until): range(a, b) is a until b.
package ranges

object NumberUtils {
    fun range(start: Int, endExclusive: Int): IntRange = start until endExclusive
}
