package app.config

import app.db.DatabaseContexts
import app.flow.CollectorDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Registers the given tables as observed, then forwards invalidations to the collector
 * until cancelled; the tables are unregistered when collection stops.
 */
class RequestCoroutine(
    val engine: TableChangeTracker,
    val ids: IntArray,
    val names: Array<String>,
) : SuspendAction<FlowCollector<*>, Unit> {

    override suspend fun invoke(collector: FlowCollector<*>): Unit {
        // Syncs the tables only when adding the observer reports a change, on the database
        // context.
        if (engine.observedTables.addObserver(ids)) {
            val context = DatabaseContexts.contextFor(engine.database, false)
            withContext(context) { CoroutineStep(engine).invoke(this) }
        }
        try {
            val flag = kotlin.jvm.internal.D_2()
            engine.invalidations.collect(CollectorDispatcher(flag, collector, names, ids, 1))
        } finally {
            engine.observedTables.removeObserver(ids)
        }
    }
}
