/*
 * Aliases the engine states. Connecting and Reconnecting are both app.vpn.Starting, so a check by
 * type cannot tell them apart.
 */
package engine

/** Other names for the [app.vpn.EngineState] states. */
object VpnState {
    typealias Connected = app.vpn.Connected
    typealias Connecting = app.vpn.Starting
    typealias Reconnecting = app.vpn.Starting
    typealias Disconnected = app.vpn.Disconnected
    typealias Stopping = app.vpn.Stopping
    typealias Error = app.vpn.ErrorState
}
