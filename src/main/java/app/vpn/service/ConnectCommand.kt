/*
 * Carries the profile id of a connect request as a VPN command.
 */
package app.vpn.service

internal data class ConnectCommand(val profileId: String) : VpnCommand {
    override fun toString(): String = "Connect(profileId=$profileId)"
}
