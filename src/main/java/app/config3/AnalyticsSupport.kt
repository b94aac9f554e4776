package app.config3

import app.billing.Subscription

/**
 * How often [heartbeat] reports HEARTBEAT while the app is in the foreground. The value is not in
 * the first commit; one minute keeps the user inside the 90 s window AnalyticsRepository names.
 */
val AnalyticsRepository.heartbeatIntervalMs: Long
    get() = 60_000L

/** The subscription link analytics reports: the first subscription's URL, if any. */
fun List<Subscription>.firstSubscriptionUrl(): String? = firstOrNull()?.url?.takeIf { it.isNotBlank() }
