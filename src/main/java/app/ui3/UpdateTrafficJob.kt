package app.ui3

import app.state.readLastConnection
import app.vpn.ConnectionState

// Restores the last saved connection state if it is newer than the last one applied.
internal suspend fun UpdateTrafficJob(owner: MainViewModel) {
    // With no saved record there is nothing to restore.
    val record = readLastConnection(owner.appContext) ?: return
    val lastSelectTime = owner.lastSelectTime
    val timestamp = record.timestampMs
    // A zero or older timestamp is ignored, so a stale record never overrides a newer selection.
    if (timestamp > 0L && timestamp > lastSelectTime) {
        val state = record.state
        // Transitional states are not meaningful after a restart.
        val next = if (state is ConnectionState.Connecting || state == ConnectionState.Disconnecting) {
            ConnectionState.Disconnected
        } else {
            state
        }
        // lastSelectTime only advances when the update is accepted; maxOf keeps it from moving
        // backwards.
        if (owner.updateConnectionState(next)) {
            owner.lastSelectTime = maxOf(owner.lastSelectTime, timestamp)
        }
    }
}
