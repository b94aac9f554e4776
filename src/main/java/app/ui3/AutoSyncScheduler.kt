/*
 * Turns AutoSyncSettings into a WorkManager schedule for AutoSyncWorker. When the settings are
 * disabled, it cancels the unique work; when they are enabled, it enqueues a periodic request that
 * needs a connected network. The same string is used as the unique work name and the tag, so
 * cancelling and enqueuing act on one job.
 */
package app.ui3

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.billing.AutoSyncSettings
import com.dorrevo.vpnclient.sync.AutoSyncWorker
import java.util.concurrent.TimeUnit

class AutoSyncScheduler(
    private val viewModel: MainViewModel,
) : suspend (AutoSyncSettings) -> Unit {

    override suspend fun invoke(settings: AutoSyncSettings) {
        val context = viewModel.appContainer.appContext
        if (!settings.enabled) {
            WorkManager.getInstance(context).cancelUniqueWork("subscription_auto_sync")
        } else {
            // The interval is held to 1 to 168 hours, so 0 becomes 1 and 200 becomes 168.
            val intervalHours = settings.intervalHours.coerceIn(1, 168)
            val builder = PeriodicWorkRequestBuilder<AutoSyncWorker>(intervalHours.toLong(), TimeUnit.HOURS)
            val now = System.currentTimeMillis()
            val intervalMillis = settings.intervalHours.coerceIn(1, 168) * 3600000L
            // A lastRunAt of zero or less counts as no recorded run. With a 6 h interval and a
            // last run 2 h ago, the delay is 4 h; a last run 8 h ago gives -2 h, which is clamped
            // to 0.
            val lastRunAt = settings.lastRunAt
            // Continue the cycle from the last run; without one, wait a full interval
            val initialDelay = if (lastRunAt > 0L) {
                (lastRunAt + intervalMillis - now).coerceAtLeast(0L)
            } else {
                intervalMillis
            }
            val workRequest = builder
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag("subscription_auto_sync")
                .build()
            // UPDATE keeps a single job under this name, so calling again applies the new settings
            // to the job already enqueued.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "subscription_auto_sync",
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest,
            )
        }
    }
}
