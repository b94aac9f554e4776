package connection

/**
 * How a start request ended, read from the engine state right after start returned (see
 * app.vpn.resolveConnectOutcome).
 */
sealed interface ConnectOutcome {
    /**
     * This outcome means the state read right after start showed the connection up.
     */
    data object Connected : ConnectOutcome
    /** Stopped by the user, superseded, or still in progress (a reconnect is scheduled). */
    data object Cancelled : ConnectOutcome
    /**
     * message may be null when the failure carried no text.
     */
    data class Failed(val message: String?) : ConnectOutcome
}
