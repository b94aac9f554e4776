package R2

internal typealias XrayVpnEngine = app.vpn.XrayVpnEngine
