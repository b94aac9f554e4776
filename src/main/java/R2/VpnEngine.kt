package R2

typealias VpnEngine = app.vpn.VpnEngine
