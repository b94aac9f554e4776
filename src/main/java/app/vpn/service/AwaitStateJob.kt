/*
 * Casts the app container's engine to its concrete type and restarts it.
 */
package app.vpn.service

import app.vpn.XrayVpnEngine
import app.ui.engine
import app.vpn.restart
import com.dorrevo.vpnclient.vpn.AppVpnService

internal suspend fun AppVpnService.awaitStateJob() {
    val engine = appContainer.engine as XrayVpnEngine
    engine.restart()
}
