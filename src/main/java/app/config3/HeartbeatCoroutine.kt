package app.config3

import app.billing.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * FOREGROUND is sent at once, then HEARTBEAT after each interval; cancellation during delay ends
 * the loop.
 */
internal suspend fun AnalyticsRepository.heartbeat(scope: CoroutineScope) {
    // Ping immediately, then keep the heartbeat cadence until the scope is cancelled.
    reportAnalytics(AnalyticsEvent.FOREGROUND)

    while (scope.isActive) {
        delay(heartbeatIntervalMs)
        reportAnalytics(AnalyticsEvent.HEARTBEAT)
    }
}
