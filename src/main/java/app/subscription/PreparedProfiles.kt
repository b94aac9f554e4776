/*
 * Pairs a mutable list of profile entities with a nullable name of the first profile.
 */
package app.subscription

import app.billing.VpnProfile
import app.data.schema.ProfileEntity

data class PreparedProfiles(
    val entities: ArrayList<ProfileEntity>,
    val firstProfileName: String?
)
