// Stand-in for kotlinx.collections.immutable's AbstractListIterator (internal to the library; the copy that
// Compose runtime carries is internal too): a list iterator over [index] and [size], the base of the copied
// TrieIterator.
package collections.trie

internal abstract class TrieIteratorBase<out E>(var index: Int, var size: Int) : ListIterator<E> {
    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
