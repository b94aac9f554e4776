/*
 * Hands a profile id, which must not be null, to connectProfile.
 */
package app.vpn.service

import com.dorrevo.vpnclient.vpn.AppVpnService

internal suspend fun AppVpnService.connectProfileJob(profileId: String?) {
    connectProfile(profileId!!)
}
