package app.data

/** DashboardContent's name for a stored server: the project's [app.billing.VpnProfile]. */
typealias ServerConfig = app.billing.VpnProfile
