// Stand-in for kotlinx.collections.immutable's indexSegment (internal to the library) under an invented name:
// the 5-bit segment of an index at a shift, as the copied TrieIterator walks a 32-way trie.
package androidx.datastore.preferences.protobuf

object BitUtils {
    /** (index shr shift) and 31. */
    @JvmStatic
    fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 0x1f
}
