package app.vpn

/**
 * In the engine's files the VPN service is seen through the interface it implements
 * (com.dorrevo.vpnclient.vpn.AppVpnService implements [VpnServiceHost]).
 */
typealias AppVpnService = VpnServiceHost
