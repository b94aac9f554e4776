package app.subscription

/**
 * Records one subscription's id and name together with the error that made its sync fail.
 */
data class SubscriptionSyncFailure(
  val subscriptionId: String,
  val subscriptionName: String,
  val error: Throwable,
)
