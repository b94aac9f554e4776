/*
 * Under the service's state mutex, restarts the engine if it is connected or has a restart
 * pending.
 */
package app.vpn.service

import app.vpn.Connected
import app.vpn.XrayVpnEngine
import app.ui.engine
import app.vpn.restart
import com.dorrevo.vpnclient.vpn.AppVpnService
import kotlinx.coroutines.sync.withLock

internal suspend fun AppVpnService.waitForConnection() {
    // Holding the lock keeps this check and restart from interleaving with other holders of
    // stateMutex.
    stateMutex.withLock {
        val engine = appContainer.engine as XrayVpnEngine
        // Only an active or pending session needs a restart
        if (engine.state.value is Connected || engine.restartPending) {
            engine.restart()
        }
    }
}
