// Stand-in for androidx.compose.ui.geometry.Size as a box of its packed Long (Size's constructor and
// packedValue are internal): the box, its value and the value comparison.
package geometry

class PackedSize(val packedValue: Long) {
    companion object {
        fun valuesEqual(a: Long, b: Long): Boolean = a == b
    }
}
