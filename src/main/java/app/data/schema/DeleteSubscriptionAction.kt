/*
 * Removes a subscription from the store by delegating to MigrationUtil.removeSubscription.
 */
package app.data.schema

suspend fun deleteSubscriptionAction(holder: SubscriptionStore, subscriptionId: String) {
    MigrationUtil.removeSubscription(holder, subscriptionId)
}
