/*
 * Holds used and total byte counts and an optional expiry value.
 */
package app.subscription

data class SubscriptionUsage(
    val usedBytes: Long,
    val totalBytes: Long,
    val expiresAt: Long?,
)
