/*
 * Pairs a subscription id with its subscription URL as one value.
 */
package app.subscription

data class MobileSubscriptionCache(
    val subscriptionId: String,
    val subscriptionUrl: String,
)
