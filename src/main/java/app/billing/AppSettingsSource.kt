package app.billing

/** The settings screen's name for the server sort mode. */
typealias AppSettingsSource = ServerSortMode
