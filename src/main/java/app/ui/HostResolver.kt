package app.ui

import android.content.Context
import android.net.ConnectivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress

/** Resolves a host name to its IP addresses over the active network (the default resolver without one). */
class HostResolver(private val context: Context) {
    suspend fun resolve(host: String): List<String> = withContext(Dispatchers.IO) {
        // A missing ConnectivityManager or no active network leaves network null, which sends the
        // lookup to the system default resolver instead of the active network's.
        val network = context.getSystemService(ConnectivityManager::class.java)?.activeNetwork
        // Either lookup throws UnknownHostException when the host has no address.
        val addresses = network?.getAllByName(host) ?: InetAddress.getAllByName(host)
        // mapNotNull drops any address whose text form is null, so the list can be shorter than
        // the lookup result.
        addresses.mapNotNull { it.hostAddress }
    }
}
