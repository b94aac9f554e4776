/*
 * Import outcome recording the subscription id, the imported count, and whether an existing entry
 * was updated.
 */
package app.subscription2

data class SubscriptionImported(
    val subscriptionId: String,
    val importedCount: Int,
    val updatedExisting: Boolean,
) : ImportOutcome
