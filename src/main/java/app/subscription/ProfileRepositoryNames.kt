package app.subscription

import app.billing.OutboundType
import app.billing.VpnProfile
import app.data.schema.ProfileEntity
import app.subscription2.ImportedProfile
import app.subscription2.ParsedProfileConfig

// The names ProfileRepository, SubscriptionProfilesDiff and SubscriptionManager use for the
// profile classes and their members, pointed at the declared ones.

/** A stored profile as the app uses it. */
typealias ServerProfile = VpnProfile

/** The Room row of a profile. */
typealias VpnProfileEntity = ProfileEntity

/** A [ProfileEntity] with its timestamps named as ProfileRepository names them. */
fun ProfileEntity(
    id: String,
    name: String,
    type: String,
    serverAddress: String,
    serverPort: Int,
    rawConfig: String,
    subscriptionId: String?,
    createdAtEpochMillis: Long,
    updatedAtEpochMillis: Long,
): ProfileEntity = ProfileEntity(id, name, type, serverAddress, serverPort, rawConfig, subscriptionId, createdAtEpochMillis, updatedAtEpochMillis)

/**
 * This is a read-only view of createdAt under the repository's name; there is nothing to assign
 * through it.
 */
val ProfileEntity.createdAtEpochMillis: Long get() = createdAt

/**
 * This is a read-only view of updatedAt under the repository's name.
 */
val ProfileEntity.updatedAtEpochMillis: Long get() = updatedAt

/** The row as the app's profile model (type name to [OutboundType], unknown names to CUSTOM). */
fun ProfileEntity.toProfile(): VpnProfile = with(AppSplitTunnelingKeys) { this@toProfile.toProfile() }

/**
 * protocol is the OutboundType value itself, not its name string.
 */
val ParsedProfileConfig.protocol: OutboundType get() = type

/**
 * It is the same OutboundType as type; callers comparing it with strings must use the enum.
 */
val ImportedProfile.protocol: OutboundType get() = type

/**
 * The link's host and port are exposed under the profile row's field names.
 */
val ImportedProfile.serverAddress: String get() = host

val ImportedProfile.serverPort: Int get() = port


/** Links that did not parse, out of [submitted] sent to importProfiles. */
fun ImportBatchResult.failedCount(submitted: Int): Int = (submitted - importedCount).coerceAtLeast(0)

/**
 * Both lists are copied into new ArrayLists, so the diff does not follow later changes to the
 * caller's lists.
 */
fun SubscriptionProfilesDiff(
    entities: List<ProfileEntity>,
    removedIds: List<String>,
    firstProfileName: String?,
): SubscriptionProfilesDiff = SubscriptionProfilesDiff(entitiesToUpsert = ArrayList(entities), profileIdsToDelete = ArrayList(removedIds), firstProfileName = firstProfileName)

/** The profiles a refresh inserts or replaces (matched rows keep their id and createdAt). */
val SubscriptionProfilesDiff.profiles: List<ProfileEntity> get() = entitiesToUpsert

/** The stored profiles of the subscription that the new body no longer lists. */
val SubscriptionProfilesDiff.profileIds: List<String> get() = profileIdsToDelete

/** The name of the first profile of the body, if any. */
val SubscriptionProfilesDiff.title: String? get() = firstProfileName

/**
 * The diff between subscription [subscriptionId]'s stored profiles and [links]; nothing is written
 * (SubscriptionStore.updateAfterRefresh stores it).
 */
suspend fun ProfileRepository.replaceSubscriptionProfiles(links: List<String>, subscriptionId: String): SubscriptionProfilesDiff =
    mergeProfiles(links, subscriptionId)

/** AppVpnService's name for [ProfileRepository.listProfiles]: the fallback servers of a subscription. */
suspend fun ProfileRepository.profilesInSubscription(subscriptionId: String): List<VpnProfile> = listProfiles(subscriptionId)
