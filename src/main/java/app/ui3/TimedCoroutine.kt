/*
 * Suspend block that starts the tunnel with a given starting request and timeout, both passed
 * through unchanged.
 */
package app.ui3

import app.vpn.Starting
import app.vpn.service.VpnServiceControl
import kotlinx.coroutines.CoroutineScope

internal class TimedCoroutine(
    private val viewModel: MainViewModel,
    private val request: Starting,
    private val timeout: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VpnServiceControl.startTunnel(
            viewModel.appContext,
            request,
            timeout
        )
    }
}
