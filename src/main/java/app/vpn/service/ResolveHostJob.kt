package app.vpn.service

import android.net.ConnectivityManager
import android.net.Network
import com.dorrevo.vpnclient.vpn.AppVpnService
import java.net.InetAddress

/**
 * Blocking DNS lookup; call it off the main thread, as resolveHost does.
 */
internal fun AppVpnService.resolveHostJob(host: String): List<String> {
    val cm = getSystemService(ConnectivityManager::class.java)
    // Resolve over the underlying network when known, else the active one
    val network: Network? = underlyingNetwork.value ?: cm?.activeNetwork
    // Without any known network, falls back to the process-wide default resolver.
    val addresses = network?.getAllByName(host) ?: InetAddress.getAllByName(host)
    return addresses.mapNotNull { it.hostAddress }
}
