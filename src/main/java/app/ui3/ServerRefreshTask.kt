package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

internal class ServerRefreshTask(
    private val repository: MainViewModel,
    private val forceRefresh: Boolean,
) {
    /**
     * Writes the forceRefresh flag to preference 11 in the settings store and then returns.
     */
    suspend fun run() {
        val appContainer = repository.appContainer
        val settingsStore = appContainer.settingsStore()
        settingsStore.update(
            PreferenceBooleanSetter(11, forceRefresh)
        )
    }
}
