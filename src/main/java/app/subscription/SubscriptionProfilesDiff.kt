package app.subscription

/**
 * Profile changes to apply: entities to upsert, ids to delete, and an optional first profile name.
 */
data class SubscriptionProfilesDiff(
  val entitiesToUpsert: ArrayList<VpnProfileEntity>,
  val profileIdsToDelete: ArrayList<String>,
  val firstProfileName: String?,
)
