// Stands in for okio.FileSystem (member a = FileSystem.SYSTEM).
package J4

import okio.FileSystem

object n_2 {
    val a: FileSystem get() = FileSystem.SYSTEM
}
