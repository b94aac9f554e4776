package app.ui

/** SubscriptionSection's name for a stored profile. */
typealias MobileProfile = app.billing.VpnProfile
