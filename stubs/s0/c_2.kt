// Stand-in for s0.c_2, an R8-merged static class: I(context, profileId) starts the VPN service for a profile.
package s0

import android.content.Context
import com.dorrevo.vpnclient.vpn.AppVpnService
import com.dorrevo.vpnclient.vpn.start

object c_2 {
    @JvmStatic
    fun I(context: Context, profileId: String) = AppVpnService.start(context, profileId)
}
