/*
 * Iterates both ways over a trie built from nested arrays. It keeps in path every array from the
 * root down to the leaf holding the current index, so reading an element touches only path[depth -
 * 1]. next and previous move index and then call ascend, which refills only the levels whose index
 * segment changed. leafReached marks the end position, where path stays on the last leaf.
 */
package collections.trie

import androidx.datastore.preferences.protobuf.BitUtils

import java.util.NoSuchElementException

internal class TrieIterator<T>(
    rootNode: Array<Any?>,
    index: Int,
    size: Int,
    height: Int,
) : TrieIteratorBase<T>(index, size) {
    var depth: Int = height
    var path: Array<Any?> = arrayOfNulls<Any?>(height)
    var leafReached: Boolean = false

    init {
        // At the end position the path is built for index - 1, so the last leaf is loaded and
        // previous can read it without refilling.
        leafReached = index == size
        path[0] = rootNode
        fillPath(index - if (leafReached) 1 else 0, 1)
    }

    fun currentElement(): T {
        // The low 5 bits pick the slot in the leaf, e.g. index 37 gives slot 5.
        val leafIndex = index and 0x1f
        val array = path[depth - 1] as Array<Any?>
        @Suppress("UNCHECKED_CAST")
        return array[leafIndex] as T
    }

    fun fillPath(
        index: Int,
        offset: Int,
    ) =
        repeat(depth - offset) {
            val nextNode = path[offset + it - 1] as Array<Any?>
            // Each level descends by the segment of index at shift (depth - offset - it) * 5, so
            // the shift shrinks by 5 per level toward the leaf.
            path[offset + it] = nextNode[BitUtils.indexSegment(index, (depth - offset - it) * 5)]
        }

    // Walks up the path from the leaf until the next element can be found, then fills the path up to the leaf.
    fun ascend(index: Int) {
        var setIndexN = 0
        // Counts, in steps of 5, how many low segments of the current index equal the given value.
        // For example, stepping from 31 to 32 gives setIndexN 5, so only the leaf level is
        // refilled.
        while (BitUtils.indexSegment(this.index, setIndexN) == index) {
            setIndexN += 5
        }

        if (setIndexN > 0) {
            val pathIndex = (depth - 1 - setIndexN / 5)

            fillPath(this.index, pathIndex + 1)
        }
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = currentElement()
        index++

        if (index == size) leafReached = true
        else ascend(0)
        return result
    }

    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index--

        if (leafReached) {
            leafReached = false
            return currentElement()
        } else {
            ascend(0x1f)
            return currentElement()
        }
    }
}
