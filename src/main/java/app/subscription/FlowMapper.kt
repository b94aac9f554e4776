/*
 * Adds Flow operators that map each emitted list of database entities to domain objects, one
 * element at a time, keeping list order.
 */
package app.subscription

import app.billing.Subscription
import app.billing.VpnProfile
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity
import app.subscription.AppSplitTunnelingKeys.toProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each emission is remapped with ProfileEntity.toProfile, so unknown type strings arrive as
 * OutboundType.CUSTOM.
 */
inline fun Flow<List<ProfileEntity>>.toProfiles(): Flow<List<VpnProfile>> = map { list ->
    list.map { profileEntity -> profileEntity.toProfile() }
}

/**
 * Arguments are passed by position, so they must follow the order of the Subscription
 * constructor's parameters.
 */
inline fun Flow<List<SubscriptionEntity>>.toSubscriptions(): Flow<List<Subscription>> = map { list ->
    list.map { entity ->
        Subscription(
            entity.id,
            entity.name,
            entity.url,
            entity.lastSyncAt,
            entity.usedBytes,
            entity.totalBytes,
            entity.expiresAt,
            entity.infoMessage,
            entity.supportUrl
        )
    }
}
