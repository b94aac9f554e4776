/*
 * Passes only the entity's id to documentFinder, and the rest of the entity is unused.
 */
package app.subscription

import app.data.schema.SubscriptionEntity

internal suspend fun SubscriptionManager.processPendingSync(entity: SubscriptionEntity) {
    documentFinder(entity.id)
}
