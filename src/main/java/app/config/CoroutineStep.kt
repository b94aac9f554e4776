package app.config

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend step that brings the tracker's observed tables up to date.
 */
class CoroutineStep(
    val step: TableChangeTracker,
) : SuspendAction<CoroutineScope, Unit> {

    /**
     * Runs the tracker's table sync; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit {
        step.syncObservedTables()
        return Unit
    }
}
