/*
 * Engine state carrying the id and name of the profile being started.
 */
package app.vpn

data class Starting(val profileId: String, val profileName: String) : EngineState
