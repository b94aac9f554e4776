package app.ui3

import app.billing.VpnProfile
import app.ui.pingProfiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Pings [servers] for [FilterSelectedJob] through the container's ping ([pingProfiles]): each
 * server shows as pinging until its result arrives; the result goes to the view model's ping map
 * (profilePingMs), a delay in ms or -1 for a failed probe (the row shows "—").
 */
internal class ServerPingTask(
    private val servers: List<VpnProfile>,
    private val viewModel: MainViewModel,
) {
    suspend fun execute(scope: CoroutineScope) {
        // A set, so a server listed twice is marked and cleared once.
        val ids = servers.map { it.id }.toSet()
        viewModel.pingingProfileIdsFlow.update { it + ids }
        try {
            viewModel.appContainer.pingProfiles(servers) { server, delayMs ->
                viewModel.profilePingMsFlow.update { it + (server.id to (delayMs ?: -1L)) }
                viewModel.pingingProfileIdsFlow.update { it - server.id }
            }
        } finally {
            // Clears every id even if pingProfiles throws or is cancelled, so servers whose result
            // never came stop showing as pinging.
            viewModel.pingingProfileIdsFlow.update { it - ids }
        }
    }
}
