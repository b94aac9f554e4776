// Stand-in for kotlin.collections.CollectionsKt under an invented name: copyWith = plus, copyWithout = minus,
// copyToList = toList.
package E3

object Iterables {
    @JvmStatic fun <T> copyWith(items: Collection<T>, item: T): ArrayList<T> = ArrayList(items + item)

    @JvmStatic fun <T> copyWithout(items: Iterable<T>, item: T): ArrayList<T> = ArrayList(items - item)

    @JvmStatic fun <T> copyToList(items: Iterable<T>): List<T> = items.toList()
}
