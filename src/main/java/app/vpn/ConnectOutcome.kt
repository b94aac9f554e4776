package app.vpn

import connection.ConnectOutcome

/**
 * [Connected] for [profileId] is a success and [ErrorState] a failure. [Starting] means a retry is
 * scheduled, so it is not a failure: reading it as one would stop the engine and cancel that retry.
 */
fun resolveConnectOutcome(state: EngineState, profileId: String): ConnectOutcome = when (state) {
    is Connected -> if (state.profileId == profileId) ConnectOutcome.Connected else ConnectOutcome.Cancelled
    is ErrorState -> ConnectOutcome.Failed(state.message)
    is Starting, Disconnected, Stopping -> ConnectOutcome.Cancelled
}
