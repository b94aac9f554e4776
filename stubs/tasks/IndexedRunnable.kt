// Stand-in for a lambda group of Runnables; only kind 3, WorkManager's TimeLimiter timeout
// (owner is the app.scheduling.TokenScheduler, arg the token whose work is stopped).
package tasks

import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import app.scheduling.TokenScheduler

class IndexedRunnable(val owner: Any, val kind: Int, val arg: Any) : Runnable {
    override fun run() {
        if (kind == 3) {
            (owner as TokenScheduler).launcher.stopWork(arg as StartStopToken, WorkInfo.STOP_REASON_TIMEOUT)
        }
    }
}
