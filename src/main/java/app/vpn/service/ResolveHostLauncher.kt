/*
 * Runs the blocking host lookup on the IO dispatcher and returns its address strings.
 */
package app.vpn.service

import com.dorrevo.vpnclient.vpn.AppVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AppVpnService.resolveHost(host: String): List<String> =
    withContext(Dispatchers.IO) { resolveHostJob(host) }
