package app.config

import app.db.DbConnection

/**
 * Suspend step that lets the tracker process the given connection.
 */
class ProcessCoroutine(
    val engine: TableChangeTracker,
) : SuspendAction<DbConnection, Any?> {

    /**
     * Returns whatever the tracker's process call yields for this connection.
     */
    override suspend fun invoke(it: DbConnection): Any? {
        return engine.process(it)
    }
}
