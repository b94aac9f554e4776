/*
 * Holds a subscription's plan, status, device limit and links, with an optional expiry time.
 */
package app.billing

data class MobileSubscriptionInfo(
    val id: String,
    val planId: String,
    val status: String,
    val expiresAt: Long?,
    val deviceLimit: Int,
    val subscriptionUrl: String,
    val happLink: String
)
