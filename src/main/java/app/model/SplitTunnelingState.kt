package app.model

/** The split-tunnelling app list's name for the app split-tunnelling settings (mode and packages). */
typealias SplitTunnelingState = app.billing.AppSplitTunnelingSettings
