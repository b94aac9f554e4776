// Stand-in for kotlin.collections.CollectionsKt under an invented name: copyWith = plus, copyWithout = minus,
// copyToList = toList, copyToSet = toSet, firstOrNull.
package E3

object Iterables {
    @JvmStatic fun <T> copyWith(items: Collection<T>, item: T): ArrayList<T> = ArrayList(items + item)

    @JvmStatic fun <T> copyWithout(items: Iterable<T>, item: T): ArrayList<T> = ArrayList(items - item)

    @JvmStatic fun <T> copyToList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic fun <T> copyToSet(items: Iterable<T>): Set<T> = items.toSet()

    @JvmStatic fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()
}
