/*
 * Sync outcome recording the subscription id, the imported count, and flags for a changed URL and
 * an updated existing entry.
 */
package app.subscription2

data class Synced(
    val subscriptionId: String,
    val importedCount: Int,
    val changedUrl: Boolean,
    val updatedExisting: Boolean,
) : SyncOutcome
