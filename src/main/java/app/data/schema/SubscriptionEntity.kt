/*
 * Room entity for the "subscriptions" table, holding each subscription's URL, usage counters,
 * expiry and optional server-supplied text.
 */
package app.data.schema

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subscriptions")
data class SubscriptionEntity(
    @PrimaryKey val id: String,
    val name: String,
    val url: String,
    val lastSyncAt: Long?,
    val usedBytes: Long,
    val totalBytes: Long,
    val expiresAt: Long?,
    val createdAt: Long,
    val infoMessage: String?,
    val supportUrl: String?,
) {
    /**
     * Builds a subscription that was never synced: lastSyncAt, expiresAt, infoMessage and
     * supportUrl become null, and both byte counters become 0.
     */
    constructor(
        id: String,
        name: String,
        url: String,
        createdAt: Long,
    ) : this(id, name, url, null, 0, 0, null, createdAt, null, null)
}
