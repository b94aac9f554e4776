/*
 * Sends one analytics event to the mobile API. It first asks the injected gate whether to report,
 * then fetches the identity and the subscription list through the injected suspend functions, and
 * packs them with the device info into a single report. Any failure other than cancellation is
 * logged and dropped, so reporting never throws into the caller except to cancel.
 */
package app.config3

import android.util.Log
import app.billing.AnalyticsDeviceInfo
import app.billing.AnalyticsEvent
import app.billing.AnalyticsReport
import app.subscription.MobileApiRepository
import app.billing.AnalyticsIdentity
import app.billing.Subscription
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

class AnalyticsRepository(
    private val repository: MobileApiRepository,
    private val apkSource: AnalyticsDeviceInfo,
    private val shouldReport: suspend () -> Boolean,
    private val action: suspend () -> AnalyticsIdentity,
    private val sender: suspend () -> List<Subscription>,
    internal val scope: CoroutineScope,
) {
    internal var job: Job? = null
    private val timeoutMillis = 90L * 1000L
    internal val lock = Mutex()

    suspend fun reportAnalytics(event: AnalyticsEvent) {
        try {
            // The gate runs first, so when it returns false neither the identity nor the
            // subscriptions are fetched.
            if (!shouldReport()) return
            val identity = action()
            val subscriptionUrl = sender().firstSubscriptionUrl()
            repository.reportEvent(
                AnalyticsReport(
                    event = event,
                    device = apkSource,
                    email = identity.email,
                    phone = identity.phone,
                    subscriptionUrl = subscriptionUrl,
                ),
            )
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being swallowed by
            // the Throwable handler below.
            throw cancellation
        } catch (error: Throwable) {
            Log.w("MobileApiRepository", "Analytics ${event.name} skipped: ${error.message}")
        }
    }
}
