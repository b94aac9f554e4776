/*
 * Stops the engine, catching any thrown exception into a failed Result instead.
 */
package app.vpn.service

import app.vpn.VpnEngine
import app.vpn.XrayVpnEngine
import app.vpn.stop
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.safeStateAwait(engine: VpnEngine): Result<Unit> =
    runCatching {
        (engine as XrayVpnEngine).stop()
    }
