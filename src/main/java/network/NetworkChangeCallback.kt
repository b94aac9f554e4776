package network

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import com.dorrevo.vpnclient.vpn.AppVpnService

/**
 * Follows the default network for the VPN service: on each change the service picks the best usable
 * underlying network again (a real switch while connected makes the engine reconnect).
 */
class NetworkChangeCallback(
    private val service: AppVpnService,
    private val cm: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    /**
     * All four callbacks ignore their network argument and pick again from cm.activeNetwork, so an
     * event for any network, default or not, re-selects from the current state.
     */
    private fun update() {
        service.updateUnderlyingNetwork(service.findBestNetwork(cm, cm.activeNetwork), isNetworkChange = true)
    }

    override fun onAvailable(network: Network) = update()

    override fun onLost(network: Network) = update()

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = update()

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) = update()
}
