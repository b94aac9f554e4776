package app.vpn

import android.os.ParcelFileDescriptor
import app.billing.TunnelSettings

/**
 * The side of the VPN service the engine talks to: the TUN interface and its lock, the
 * notification text and stopping the service.
 */
interface VpnServiceHost {
    /** Guards [tunnelInterface]. */
    val tunnelLock: Any

    /** The open TUN interface, or null. */
    val tunnelInterface: ParcelFileDescriptor?

    /** Opens the TUN interface for [settings] and returns its fd. */
    fun establishTunnel(settings: TunnelSettings): Int

    /** Shows [text] in the service's notification. */
    fun updateStatus(text: String)

    /** Stops the VPN service. */
    fun stopVpn()

    fun closeTunnel()

    fun shutdownService() = stopVpn()

    fun showForegroundNotification(text: String) = updateStatus(text)

    /** True once an underlying network is there. */
    suspend fun waitForConnectivity(): Boolean = true
}

typealias VpnServiceHandle = VpnServiceHost
