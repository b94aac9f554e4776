package app.subscription

import app.data.schema.SubscriptionEntity

// The names SubscriptionManager uses for this package's classes and members, pointed at the
// declared ones.

/** The device headers a subscription request carries (ServiceContainer.collectDeviceInfo builds them). */
typealias DeviceInfo = SubscriptionDeviceHeaders

/** The result of replaceManagedSubscription. */
typealias ReplaceSubscriptionResult = ManagedSubscriptionResult

/** A new subscription row; `addedAt` is its createdAt. */
fun SubscriptionEntity(id: String, name: String, url: String, addedAt: Long): SubscriptionEntity =
    SubscriptionEntity(id, name, url, null, 0, 0, null, addedAt, null, null)

/**
 * The creation time under SubscriptionManager's name. It is read-only: this name has no setter.
 */
val SubscriptionEntity.addedAt: Long get() = createdAt



/**
 * The failure's error under the name cause. Because this is an extension, a member named cause on
 * SubscriptionSyncFailure would take precedence over it.
 */
val SubscriptionSyncFailure.cause: Throwable get() = error


/** Profiles imported over all subscriptions of a sync pass. */
val SubscriptionSyncReport.importedCount: Int get() = importedTotal

/** Subscriptions that refreshed without error. */
val SubscriptionSyncReport.subscriptionCount: Int get() = syncedCount

/** SubscriptionSyncReport's name for [SubscriptionSyncFailure]. */
typealias SyncFailure = SubscriptionSyncFailure

/** The share links (or JSON configs) of a subscription body, metadata lines left out. */
val SubscriptionPayload.importableUrls: List<String> get() = lines

/** The first https link, or a t.me link from an @handle, in [text]. */
fun SubscriptionLinks.extractUrl(text: String): String? = findLink(text)

/** The device headers as ServiceContainer.collectDeviceInfo builds them, the locale named `locale`. */
fun SubscriptionDeviceHeaders(hwid: String, osVersion: String, deviceModel: String, locale: String): SubscriptionDeviceHeaders =
    SubscriptionDeviceHeaders(hwid = hwid, osVersion = osVersion, deviceModel = deviceModel, deviceLocale = locale)

/** processPendingSync's and syncPending's name for [SubscriptionManager.refreshSubscription]. */
suspend fun SubscriptionManager.documentFinder(id: String): Result<Int> = refreshSubscription(id)

/** LoadSubscriptionsCoroutine's name for [SubscriptionManager.subscriptions], as the subscriptions analytics reads. */
val SubscriptionManager.subscriptionsFlow: kotlinx.coroutines.flow.Flow<List<app.billing.Subscription>> get() = subscriptions.toSubscriptions()
