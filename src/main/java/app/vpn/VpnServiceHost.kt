package app.vpn

import android.os.ParcelFileDescriptor
import app.billing.TunnelSettings

/**
 * The side of the VPN service the engine talks to: the TUN interface and its lock, the
 * notification text and stopping the service. com.dorrevo.vpnclient.vpn.AppVpnService implements it
 * under its own member names (`lock`, `tunnelFd`, `showForegroundNotification`, `shutdownService`),
 * which the defaults here reach; test doubles override them.
 */
interface VpnServiceHost {
    /** Guards [tunnelInterface]. */
    val tunnelLock: Any
        get() = (this as com.dorrevo.vpnclient.vpn.AppVpnService).lock

    /** The open TUN interface, or null. */
    val tunnelInterface: ParcelFileDescriptor?
        get() = (this as com.dorrevo.vpnclient.vpn.AppVpnService).tunnelFd

    /** Opens the TUN interface for [settings] and returns its fd. */
    fun establishTunnel(settings: TunnelSettings): Int

    /** Shows [text] in the service's notification. */
    fun updateStatus(text: String) {
        (this as com.dorrevo.vpnclient.vpn.AppVpnService).showForegroundNotification(text)
    }

    /** Stops the VPN service. */
    fun stopVpn() {
        (this as com.dorrevo.vpnclient.vpn.AppVpnService).shutdownService()
    }

    /**
     * This member has no default, so each host closes its own tunnel. The defaults above cast this
     * to AppVpnService, so any other host that leaves one of them unoverridden throws
     * ClassCastException when it is used.
     */
    fun closeTunnel()

    /** True once an underlying network is there. */
    suspend fun waitForConnectivity(): Boolean = true
}
