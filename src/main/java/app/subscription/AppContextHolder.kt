package app.subscription

/**
 * The holder of the application Context that ProfileRepository and MobileApiRepository take (and
 * SubscriptionManager under the name [ContextProvider]): [ProfileLabelProvider], which keeps
 * `context.applicationContext` as `context`.
 */
typealias AppContextHolder = ProfileLabelProvider

/** SubscriptionManager's name for [AppContextHolder]. */
typealias ContextProvider = ProfileLabelProvider
