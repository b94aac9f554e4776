package app.model

/** The item a confirm dialog hands to its callback (DispatchLambda kind 2); nothing of it is read there. */
typealias SelectableItem = Any

/** A subscription as the group card's menu hands it on (dropdownMenuContent). */
typealias SubscriptionInfo = app.billing.Subscription

/** The server's share link: its raw config line (vless://..., vmess://...). */
val ContactItem.link: String get() = rawConfig
