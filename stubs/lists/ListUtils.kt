// Stand-in for listOf(...), as lists.ListUtils.of(...).
package lists

object ListUtils {
    fun <T> of(vararg elements: T): List<T> = listOf(*elements)
}
