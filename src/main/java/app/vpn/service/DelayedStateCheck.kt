/*
 * After a 600 ms pause, clears networkRecheckJob. It then restarts the engine on the IO dispatcher
 * if a network is present and the session is connected or awaiting restart.
 */
package app.vpn.service

import app.vpn.Connected
import app.vpn.XrayVpnEngine
import app.ui.engine
import app.vpn.restart
import com.dorrevo.vpnclient.vpn.AppVpnService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AppVpnService.delayedStateCheck() {
    delay(600L)
    networkRecheckJob = null
    val engine = appContainer.engine as XrayVpnEngine
    val network = underlyingNetwork.value
    val state = engine.state.value
    val restartPending = engine.restartPending
    // Example: with a network present but the state Disconnected and no pending restart, no
    // restart happens.
    if (network != null && (state is Connected || restartPending)) {
        withContext(Dispatchers.IO) { awaitStateJob() }
    }
}
