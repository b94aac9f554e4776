/*
 * Builds a producer from source, observes it as a snapshot flow, wraps that flow, and returns
 * whatever FlowTerminals.awaitValue suspends for.
 */
package app.animation

import tasks.IndexedProducer
import state.SnapshotFlows
import flows.FlowWrapper
import flowops.FlowTerminals

class ObserveFlowJob(
    val source: FlowSource
) {
    suspend fun observe(): Any? {
        val e = IndexedProducer(15, source)
        val c = SnapshotFlows.observe(e)
        val wrapped = FlowWrapper(1, c)
        return FlowTerminals.awaitValue(wrapped)
    }
}
