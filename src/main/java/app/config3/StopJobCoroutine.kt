/*
 * Cancels and clears the heartbeat job under the same lock.
 */
package app.config3

import kotlinx.coroutines.sync.withLock

suspend fun AnalyticsRepository.stopJob() = lock.withLock {
    job?.cancel()
    job = null
}
