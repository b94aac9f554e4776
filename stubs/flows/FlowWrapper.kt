// Stand-in for a lambda group of flow wrappers; only kind 1, ObserveFlowJob's: the flow's non-null values
// (kotlinx.coroutines.flow.filterNotNull).
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

@Suppress("UNUSED_PARAMETER")
class FlowWrapper(kind: Int, private val upstream: Flow<Any?>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) = upstream.filterNotNull().collect(collector)
}
