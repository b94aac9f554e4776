package app.status

/** CollectStatusJob's name for the service's status channel. */
typealias StatusRelay = status.VpnStatusBridge
