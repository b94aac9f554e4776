package engine

/** The state names of the service's generation of the engine, on the one model [app.vpn.EngineState]. */
object VpnState {
    typealias Connected = app.vpn.Connected
    typealias Connecting = app.vpn.Starting
    typealias Reconnecting = app.vpn.Starting
    typealias Disconnected = app.vpn.Disconnected
    typealias Stopping = app.vpn.Stopping
    typealias Error = app.vpn.ErrorState
}
