// Stand-in for B0.g0_2, the lambda group class of LazyDsl's items(list, key): the key of row
// index is key(items[index]) (the class id argument picks the group's case; this is the one).
@file:Suppress("ClassName", "UNUSED_PARAMETER")

package B0

class g0_2(private val key: (Any?) -> Any, classId: Int, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
