package engine

typealias TunnelProvider = app.vpn.VpnServiceHost
