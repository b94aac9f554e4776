/*
 * Stops the engine via safeStateAwait, bounded by a 3000 ms timeout.
 */
package app.vpn.service

import app.vpn.VpnEngine
import kotlinx.coroutines.withTimeout

internal suspend fun delayedStateAwait(engine: VpnEngine): Result<Unit> =
    withTimeout(3000L) {
        safeStateAwait(engine)
    }
