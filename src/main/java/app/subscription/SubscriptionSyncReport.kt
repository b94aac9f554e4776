/*
 * Carries the imported and synced totals of a subscription sync, together with its failures.
 */
package app.subscription

data class SubscriptionSyncReport(
    val importedTotal: Int,
    val syncedCount: Int,
    val failures: List<SyncFailure>
)
