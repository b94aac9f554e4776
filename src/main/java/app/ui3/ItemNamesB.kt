package app.ui3

/** The split-tunnelling mode under the name ContentItem uses. */
internal typealias AppSplitTunnelingMode = app.billing.SplitTunnelingMode
