package app.vpn

/**
 * The one state model of the VPN engine. Its members are [Disconnected] (idle / stopped),
 * [Starting], [Connected], [Stopping] and [ErrorState]; the nested aliases are other names for the
 * same states (Idle / Stopped = Disconnected, Connecting / Reconnecting = Starting, Error = ErrorState).
 */
sealed interface EngineState {
    typealias Connected = app.vpn.Connected
    typealias Starting = app.vpn.Starting
    typealias Disconnected = app.vpn.Disconnected
    typealias Stopping = app.vpn.Stopping
    typealias ErrorState = app.vpn.ErrorState
    /**
     * These aliases are names, not new types. `is Idle` is the same test as `is Disconnected`, so
     * a when must not list both.
     */
    typealias Idle = app.vpn.Disconnected
    typealias Stopped = app.vpn.Disconnected
    typealias Connecting = app.vpn.Starting
    typealias Reconnecting = app.vpn.Starting
    typealias Error = app.vpn.ErrorState
}

/** No session: before the first start, after a stop, and after a core exit with nothing to resume. */
data object Disconnected : EngineState

/** A user stop is tearing the session down. */
data object Stopping : EngineState

