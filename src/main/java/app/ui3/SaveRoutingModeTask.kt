package app.ui3

import app.billing.*
import app.vpn.*
import kotlinx.coroutines.CoroutineScope
import app.ui.settingsRepository

/**
 * The mode is fixed when the task is built; the scope argument is ignored.
 */
class SaveRoutingModeTask(
    private val repository: MainViewModel,
    private val mode: RoutingMode
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Persists the chosen routing mode through the settings repository.
        repository.container.settingsRepository.saveRoutingMode(mode)
    }
}
