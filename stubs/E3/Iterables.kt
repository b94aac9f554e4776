// Stands in for kotlin.collections.CollectionsKt (toList) under an invented name, called statically from decompiled Java.
package E3

object Iterables {
    /** items.toList(): a new list with the same elements. */
    @JvmStatic
    fun copyToList(items: Iterable<*>): List<Any?> = items.toList()
}
