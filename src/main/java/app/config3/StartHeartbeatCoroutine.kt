/*
 * Launches the heartbeat job under the lock unless one is already active.
 */
package app.config3

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

suspend fun AnalyticsRepository.startHeartbeat() = lock.withLock {
    if (job?.isActive != true) {
        job = scope.launch { heartbeat(this) }
    }
}
