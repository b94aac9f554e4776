package connection

/**
 * How a start request ended, read from the engine state right after start returned (see
 * app.vpn.resolveConnectOutcome). It lives under AppVpnService's name: its `when` over the cases must
 * name them directly to be exhaustive, which a typealias does not allow.
 */
sealed interface ConnectOutcome {
    data object Connected : ConnectOutcome
    /** Stopped by the user, superseded, or still in progress (a reconnect is scheduled). */
    data object Cancelled : ConnectOutcome
    data class Failed(val message: String?) : ConnectOutcome
}
