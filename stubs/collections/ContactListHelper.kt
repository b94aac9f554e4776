// Stands in for kotlin.collections.CollectionsKt (listOf).
package collections

object ContactListHelper {
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)
}
