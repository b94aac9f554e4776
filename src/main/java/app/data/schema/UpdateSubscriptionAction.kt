/*
 * Saves a subscription's synced state by passing every argument unchanged to
 * MigrationUtil.saveSubscription.
 */
package app.data.schema

suspend fun updateSubscriptionAction(
    holder: SubscriptionStore,
    subscriptionId: String,
    entries: ArrayList<Any>,
    removedIds: ArrayList<Any>,
    name: String,
    lastSyncAt: Long,
    usedBytes: Long,
    totalBytes: Long,
    expiresAt: Long?,
    infoMessage: String?,
    supportUrl: String?
) {
    // The entries and removedIds lists are untyped here, so their element types are checked only
    // by the callee.
    MigrationUtil.saveSubscription(holder, subscriptionId, entries, removedIds, name, lastSyncAt, usedBytes, totalBytes, expiresAt, infoMessage, supportUrl)
}
