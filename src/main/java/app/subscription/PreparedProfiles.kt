package app.subscription

import app.billing.VpnProfile

/**
 * firstProfileName is null when there is no first profile to name.
 */
data class PreparedProfiles(
    val entities: ArrayList<VpnProfile>,
    val firstProfileName: String?
)
