package app.billing

/** The appearance settings' name for the server sort mode. */
typealias AccentColor = ServerSortMode
