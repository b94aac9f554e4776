package app.model

/** A server row of the home list's group cards (ServerGroupCard, dropdownMenuContent). */
typealias ContactItem = app.billing.VpnProfile
