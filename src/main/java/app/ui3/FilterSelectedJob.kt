package app.ui3

import app.ui.serverRepository
import app.ui.servers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Runs the refresh for the stored servers whose ids are in [list], while the view model's
 * connecting flag is set. Does nothing if the list is empty or a run is already in progress.
 *
 * Signature: `suspend (CoroutineScope) -> Unit`
 */
internal class FilterSelectedJob(private val list: List<Any?>, 
        private val viewModel: MainViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (list.isEmpty() || viewModel.pingingServersFlow.value) return

        // A set gives a membership lookup per server instead of a list scan.
        val selectedItems = list.toSet()
        val selectedServers =
            viewModel.appContainer.serverRepository().servers.first()
                .filter { it.id in selectedItems }
        // When no stored server matches, the connecting flag is never touched.
        if (selectedServers.isEmpty()) {
            return
        }

        viewModel.pingingServersFlow.value = true
        try {
            // coroutineScope waits for every child the refresh launches, so the flag is cleared
            // only after all of them finish.
            kotlinx.coroutines.coroutineScope {
                ServerPingTask(selectedServers, viewModel).execute(this)
            }
        } finally {
            viewModel.pingingServersFlow.value = false
        }
    }
}
