package app.vpn.service

import android.os.SystemClock
import app.vpn.Connected
import app.vpn.EngineState
import app.vpn.ErrorState
import app.vpn.Starting

/**
 * Keeps a state the service reports from undoing a selection the user just made: while the
 * engine shows the fresh selection as Starting, only news about that profile (or an error) is
 * taken; after [windowMs] everything is.
 */
class SelectionDebouncer(private val windowMs: Long = 1500L) {
    /**
     * This is zero until a selection is made. Since elapsedRealtime is far past the window by
     * then, every state is applied before the first selection.
     */
    @Volatile var lastSelectAt: Long = 0L

    fun clock(): Long = SystemClock.elapsedRealtime()

    fun shouldApply(current: EngineState, incoming: EngineState): Boolean {
        // Example: select at 10 000 ms and get a state at 11 000 ms. 1000 < 1500, so only Starting
        // or Connected for the same profile, or an error, gets through; Disconnected is dropped.
        if (current !is Starting || clock() - lastSelectAt >= windowMs) return true
        return when (incoming) {
            is Starting -> incoming.profileId == current.profileId
            is Connected -> incoming.profileId == current.profileId
            is ErrorState -> true
            else -> false
        }
    }
}
