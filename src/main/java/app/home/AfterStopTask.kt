package app.home

import app.ui.vpnEngine
import app.ui3.MainViewModel
import app.vpn.Disconnected
import app.vpn.Stopping
import app.vpn.XrayVpnEngine
import app.vpn.setState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * After a stop from the screen: the service reports Disconnected when it has stopped; if it does
 * not within a few seconds (it was not running), the engine state is settled to Disconnected so
 * the screen does not stay in "stopping".
 */
class AfterStopTask(val viewModel: MainViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val engine = viewModel.container.vpnEngine as XrayVpnEngine
        // Waits up to 3000 ms for any state other than Stopping. first returns at once if the
        // state already is not Stopping.
        val settled = withTimeoutOrNull(3000L) { engine.state.first { it !is Stopping } }
        // Only on timeout. A state reached in time is left as it is.
        if (settled == null) engine.setState(Disconnected)
    }
}
