/*
 * Subscription input variant that wraps a URL string, stored as given.
 */
package app.subscription2

data class SubscriptionUrl(
    val url: String,
) : SubscriptionInput
