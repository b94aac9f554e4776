/*
 * Suspend block that starts the tunnel with the default request and the view model's application
 * context.
 */
package app.ui3

import app.vpn.DefaultTunnelRequest
import app.vpn.service.VpnServiceControl
import kotlinx.coroutines.CoroutineScope

internal class LoadCoroutine(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VpnServiceControl.startTunnel(
            viewModel.appContext,
            DefaultTunnelRequest
        )
    }
}
