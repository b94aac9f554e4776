/*
 * Sync outcome variant that carries the Throwable from an unsuccessful sync.
 */
package app.subscription2

data class Failed(
    val error: Throwable,
) : SyncOutcome
