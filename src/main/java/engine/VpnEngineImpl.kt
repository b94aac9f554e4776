package engine

internal typealias VpnEngineImpl = app.vpn.XrayVpnEngine
