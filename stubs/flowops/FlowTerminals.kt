// Stand-in for kotlinx.coroutines.flow.FlowKt (first) under an invented name.
package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object FlowTerminals {
    /** flow.first(): the first value, suspending until there is one. */
    suspend fun awaitValue(flow: Flow<*>): Any? = flow.first()
}
