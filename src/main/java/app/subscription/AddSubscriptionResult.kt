/*
 * Result of adding a subscription: its id, imported profile count, and whether an existing entry
 * was updated.
 */
package app.subscription

data class AddSubscriptionResult(
  val subscriptionId: String,
  val importedCount: Int,
  val updatedExisting: Boolean,
)
