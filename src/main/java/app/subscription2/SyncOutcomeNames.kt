package app.subscription2

// MainViewModel's names for a managed-subscription sync that went through.

typealias SubscriptionSynced = Synced

/** The managed subscription's id (the state's managedSubscriptionId). */
val Synced.message: String get() = subscriptionId

/** Only a new or replaced subscription is announced; a refresh of the same one is silent. */
val Synced.notify: Boolean get() = changedUrl

/** An existing subscription was reused (the "updated" text) rather than added. */
val Synced.updated: Boolean get() = updatedExisting

/**
 * The number of profiles this sync imported, under MainViewModel's name.
 */
val Synced.count: Int get() = importedCount
