package app.connection

import app.session.RequestSession
import java.util.concurrent.atomic.AtomicBoolean

/** ResultHandlerLambda's names for the engine's state store and the ping job's permit release. */
internal typealias DefaultStateStore = app.vpn.XrayVpnEngine
/**
 * These are aliases only, so an is-check on DisconnectedState matches app.vpn.Disconnected itself.
 */
typealias DisconnectedState = app.vpn.Disconnected
typealias ConnectedState = app.vpn.Connected
/**
 * Connecting is the engine's Starting state, not a separate type.
 */
typealias ConnectingState = app.vpn.Starting

object ConnectionHelpers {
    /** Gives the session's permit back once: ResultHandlerLambda's name for TimedRequestJob.releaseOnce. */
    fun finishOnce(flag: AtomicBoolean, session: RequestSession) = app.vpn.TimedRequestJob.releaseOnce(flag, session)
}
