// Stand-in for E3.m_2, the merged facade kotlin.collections.CollectionsKt: e0 = first, a0 = toList.
@file:Suppress("ClassName")

package E3

object m_2 {
    @JvmStatic fun <T> e0(items: Iterable<T>): T = items.first()

    @JvmStatic fun <T> a0(items: Iterable<T>): List<T> = items.toList()
}
