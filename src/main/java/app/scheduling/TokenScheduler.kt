/*
 * Posts one delayed runnable per StartStopToken on the scheduler's Handler, to run after 90
 * minutes, and lets it be cancelled by token. pendingTasks maps each token to its runnable under
 * lock, so cancel can remove the exact Runnable that was posted.
 */
package app.scheduling

import androidx.work.impl.DefaultRunnableScheduler
import androidx.work.impl.WorkLauncher
import androidx.work.impl.StartStopToken
import tasks.IndexedRunnable
import android.os.Handler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TokenScheduler(
    val runnableScheduler: DefaultRunnableScheduler,
    val launcher: WorkLauncher
) {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val pendingTasks = LinkedHashMap<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        val runnable = IndexedRunnable(this, 3, token)

        synchronized(lock) {
            // Scheduling the same token a second time replaces the stored runnable.
            pendingTasks[token] = runnable
        }

        (runnableScheduler.handler as Handler).postDelayed(runnable, timeoutMillis)
    }

    fun cancel(token: StartStopToken) {
        val task = synchronized(lock) {
            pendingTasks.remove(token)
        }

        // Null means the token was never scheduled or was already cancelled, so the Handler is
        // left untouched.
        if (task != null) {
            (runnableScheduler.handler as Handler).removeCallbacks(task)
        }
    }
}
