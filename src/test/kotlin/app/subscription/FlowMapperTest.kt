/*
 * Maps one SubscriptionEntity row and one ProfileEntity row two ways and expects equal model lists
 * from both. One way uses the toSubscriptions and toProfiles flow extensions; the other uses
 * EntityListMappingFlow, whose int argument picks the target type (1 for subscriptions, 0 for
 * profiles here). Each flow emits a single list, and first() takes it.
 */
package app.subscription

import app.billing.OutboundType
import app.billing.Subscription
import app.billing.VpnProfile
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

// Room rows to the app's models: FlowMapper.kt's inline mappers and EntityListMappingFlow
// over the FlowMapper collector give the same lists.
class FlowMapperTest {
    private val row = SubscriptionEntity("s1", "Panel", "https://p.example/s", 5L, 300L, 1000L, 9L, 1L, "Hi", "https://help.example")
    private val profile = ProfileEntity("p1", "A", "VLESS", "a.example", 443, "vless://x", "s1", 1L, 2L)

    @Test
    fun subscriptionsAndProfilesMapFieldByField() = runBlocking {
        val expected = Subscription("s1", "Panel", "https://p.example/s", lastSyncAt = 5L, usedBytes = 300L, totalBytes = 1000L,
            expiresAt = 9L, infoMessage = "Hi", supportUrl = "https://help.example")
        assertEquals(listOf(expected), flowOf(listOf(row)).toSubscriptions().first())
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(expected), (EntityListMappingFlow(flowOf(listOf(row)), 1) as Flow<List<Subscription>>).first())

        // The stored string "VLESS" becomes OutboundType.VLESS on the mapped profile.
        val vpn = VpnProfile("p1", "A", OutboundType.VLESS, "a.example", 443, "vless://x", "s1", 2L)
        assertEquals(listOf(vpn), flowOf(listOf(profile)).toProfiles().first())
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(vpn), (EntityListMappingFlow(flowOf(listOf(profile)), 0) as Flow<List<VpnProfile>>).first())
    }
}
