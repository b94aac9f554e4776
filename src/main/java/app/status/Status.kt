package app.status

/** VpnContent's names for the engine state and its connected case. */
typealias Status = app.vpn.EngineState
/**
 * These are names only, so renaming EngineState or Connected breaks every use of Status or
 * ActiveStatus.
 */
typealias ActiveStatus = app.vpn.Connected
