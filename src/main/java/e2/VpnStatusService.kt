package e2

/** ServiceMessageHandler's name for the service's status channel. */
typealias VpnStatusService = status.VpnStatusBridge
