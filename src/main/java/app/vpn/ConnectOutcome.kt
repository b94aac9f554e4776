package app.vpn

/** How a start request ended, read from the engine state right after start returned. */
sealed interface ConnectOutcome {
    data object Connected : ConnectOutcome
    /** Stopped by the user, superseded, or still in progress (a reconnect is scheduled). */
    data object Cancelled : ConnectOutcome
    data class Failed(val message: String?) : ConnectOutcome
}

/**
 * [Connected] for [profileId] is a success and [ErrorState] a failure. [Starting] means a retry is
 * scheduled, so it is not a failure: reading it as one would stop the engine and cancel that retry.
 */
fun resolveConnectOutcome(state: EngineState, profileId: String): ConnectOutcome = when (state) {
    is Connected -> if (state.profileId == profileId) ConnectOutcome.Connected else ConnectOutcome.Cancelled
    is ErrorState -> ConnectOutcome.Failed(state.message)
    is Starting, Disconnected, Stopping -> ConnectOutcome.Cancelled
}
