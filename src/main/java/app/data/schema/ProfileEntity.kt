/*
 * Room entity for the "profiles" table, storing one profile per row keyed by id, with its raw
 * config text and a nullable subscriptionId.
 */
package app.data.schema

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profiles")
data class ProfileEntity(
    @PrimaryKey val id: String,
    val name: String,
    val type: String,
    val serverAddress: String,
    val serverPort: Int,
    val rawConfig: String,
    val subscriptionId: String?,
    val createdAt: Long,
    val updatedAt: Long,
)
