package app.vpn

/** A tunnel start without a chosen profile: the service connects the last connected one. */
object DefaultTunnelRequest
