/*
 * Outcome of a managed subscription operation: its id, imported count, and the URL-change and
 * existing-update flags.
 */
package app.subscription

data class ManagedSubscriptionResult(
  val subscriptionId: String,
  val importedCount: Int,
  val changedUrl: Boolean,
  val updatedExisting: Boolean,
)
