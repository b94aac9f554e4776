package engine

typealias VpnPermissionException = app.vpn.VpnPermissionException
