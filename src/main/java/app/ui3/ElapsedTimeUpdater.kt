/*
 * Writes the wall-clock time to the state each second; with either flag true, only cancellation
 * stops the loop.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun elapsedTimeUpdater(autoRefresh: Boolean, active: Boolean, elapsedTimeState: MutableState<Long>) {
    while (autoRefresh || active) {
        elapsedTimeState.value = System.currentTimeMillis()
        delay(1000L)
    }
}
