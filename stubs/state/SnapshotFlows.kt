// Stand-in for androidx.compose.runtime.SnapshotStateKt (snapshotFlow) under an invented name.
package state

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow

object SnapshotFlows {
    /** snapshotFlow(block). */
    @JvmStatic
    fun observe(block: () -> Any?): Flow<Any?> = snapshotFlow(block)
}
