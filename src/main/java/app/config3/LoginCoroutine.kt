/*
 * Reports a LOGIN analytics event through the repository.
 */
package app.config3

import app.billing.AnalyticsEvent

suspend fun AnalyticsRepository.login() {
    reportAnalytics(AnalyticsEvent.LOGIN)
}
