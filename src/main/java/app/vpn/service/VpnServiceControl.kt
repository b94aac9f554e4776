package app.vpn.service

import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.core.content.ContextCompat
import app.vpn.DefaultTunnelRequest
import app.vpn.Starting
import com.dorrevo.vpnclient.vpn.AppVpnService
import com.dorrevo.vpnclient.vpn.start

/** Starts the tunnel in AppVpnService (the VPN consent must already be given). */
object VpnServiceControl {
    /** Connects the request's profile; [selectAt] is the caller's selection stamp, which the service does not need. */
    @Suppress("UNUSED_PARAMETER")
    fun startTunnel(context: Context, request: Starting, selectAt: Long) = AppVpnService.start(context, request.profileId)

    /** Connects the last connected profile, as an always-on start does (the service stops when none is stored). */
    @Suppress("UNUSED_PARAMETER")
    fun startTunnel(context: Context, request: DefaultTunnelRequest) {
        // This sends the action the system uses for an always-on start, with no profile id. The
        // service then takes the last connected profile, or stops when none is stored.
        ContextCompat.startForegroundService(context, Intent(context, AppVpnService::class.java).setAction(VpnService.SERVICE_INTERFACE))
    }
}
