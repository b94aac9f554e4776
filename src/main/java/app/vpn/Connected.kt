/*
 * Engine state carrying the id and name of the connected profile.
 */
package app.vpn

data class Connected(val profileId: String, val profileName: String) : EngineState
