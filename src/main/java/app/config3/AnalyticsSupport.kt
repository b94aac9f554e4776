package app.config3

import app.billing.Subscription
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * How often [heartbeat] reports HEARTBEAT while the app is in the foreground: one minute, which keeps the user inside the 90 s window AnalyticsRepository names.
 */
val AnalyticsRepository.heartbeatIntervalMs: Long
    get() = 60_000L

/** The subscription link analytics reports: the first subscription's URL, if any. */
fun List<Subscription>.firstSubscriptionUrl(): String? = firstOrNull()?.url?.takeIf { it.isNotBlank() }

// MainActivity's onStart and onStop (as container.statusMonitor): the heartbeat starts and stops in
// the repository's scope. Undispatched, each takes the lock at once, so a stop never overtakes the
// start before it.
fun AnalyticsRepository.start() { scope.launch(start = CoroutineStart.UNDISPATCHED) { startHeartbeat() } }

/**
 * Every call launches its own coroutine. A start and stop from onStart and onStop reach the lock
 * in call order, and repeated stops queue behind each other.
 */
fun AnalyticsRepository.stop() { scope.launch(start = CoroutineStart.UNDISPATCHED) { stopJob() } }
