// Stand-in for lists.ListUtils: of(...) = listOf(...).
package lists

object ListUtils {
    fun <T> of(vararg elements: T): List<T> = listOf(*elements)
}
