package app.subscription

import app.billing.Subscription
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector of the `map` in FlowMapper.kt's [toProfiles] (kind 0) and [toSubscriptions]
 * (kind 1) as a class, the form EntityListMappingFlow, EmitContinuation and
 * EmitAllContinuation call: each list received is converted and handed on to [downstream].
 */
class FlowMapper(private val downstream: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // There is one emit per upstream list, so downstream gets exactly one converted list per
        // snapshot.
        downstream.emit(
            if (kind == 0) {
                (value as List<ProfileEntity>).map { it.toProfile() }
            } else {
                (value as List<SubscriptionEntity>).map {
                    // Fields are copied one by one, so a new SubscriptionEntity column stays out
                    // of Subscription until it is added here.
                    Subscription(
                        id = it.id, name = it.name, url = it.url, lastSyncAt = it.lastSyncAt, usedBytes = it.usedBytes,
                        totalBytes = it.totalBytes, expiresAt = it.expiresAt, infoMessage = it.infoMessage, supportUrl = it.supportUrl,
                    )
                }
            },
        )
    }
}
