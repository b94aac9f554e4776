/*
 * Under stopCoreMutex, schedules a reconnect only when the engine is Connected, holds a service
 * and config, and the stopped core is still current.
 */
package app.vpn

import kotlinx.coroutines.sync.withLock
import libv2ray.CoreController

internal suspend fun XrayVpnEngine.stopCore(core: CoreController) {
    stopCoreMutex.withLock {
        val service = vpnService
        val config = currentConfig
        // The identity check keeps a stale, already replaced core from triggering a reconnect.
        val shouldReconnect = service != null && config != null && state.value is Connected && coreController === core
        if (shouldReconnect) {
            scheduleReconnect(service, config)
        }
    }
}
