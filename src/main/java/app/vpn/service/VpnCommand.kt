package app.vpn.service

/** A request to the VPN service. */
internal sealed interface VpnCommand
