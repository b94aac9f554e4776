// Stand-in for s0.c_2, a merged static class: I(context, profileId) starts the VPN service for a profile; Icons
// getters (v, s) and the cache of Icons.Filled.KeyboardArrowUp as the order list builds it (c_3).
package s0

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.vector.ImageVector
import com.dorrevo.vpnclient.vpn.AppVpnService
import com.dorrevo.vpnclient.vpn.start

object c_2 {
    /** The KeyboardArrowUp vector once built. */
    @JvmField var c_3: ImageVector? = null

    /** Icons.Outlined.CheckCircle. */
    @JvmStatic fun v(): ImageVector = Icons.Outlined.CheckCircle

    /** Icons.Outlined.Info. */
    @JvmStatic fun s(): ImageVector = Icons.Outlined.Info

    @JvmStatic
    fun I(context: Context, profileId: String) = AppVpnService.start(context, profileId)
}
