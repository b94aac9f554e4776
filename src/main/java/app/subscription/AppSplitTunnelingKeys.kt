/*
 * Declares the DataStore keys for per-app split tunneling (the mode as a string, the package names
 * as a string set) and maps a stored ProfileEntity to a VpnProfile.
 */
package app.subscription

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.billing.OutboundType
import app.billing.VpnProfile
import app.data.schema.ProfileEntity

object AppSplitTunnelingKeys {
    val modeKey = stringPreferencesKey("app_split_tunneling_mode")
    val packagesKey = stringSetPreferencesKey("app_split_tunneling_packages")

    /**
     * Copies each field as is; type must equal an OutboundType constant name exactly, so an
     * unknown or differently cased string becomes CUSTOM.
     */
    fun ProfileEntity.toProfile(): VpnProfile {
        return VpnProfile(
            id = id,
            name = name,
            type = OutboundType.entries.find { it.name == type } ?: OutboundType.CUSTOM,
            serverAddress = serverAddress,
            serverPort = serverPort,
            rawConfig = rawConfig,
            subscriptionId = subscriptionId,
            updatedAt = updatedAt
        )
    }
}
