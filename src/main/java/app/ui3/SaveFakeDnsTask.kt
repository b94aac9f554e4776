package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

/**
 * The switch value is fixed when the task is built; each run writes the same value again.
 */
internal class SaveFakeDnsTask(
    private val viewModel: MainViewModel,
    private val enabled: Boolean,
) {
    /**
     * Writes the fake-DNS switch to preference 11 in the settings store and then returns.
     */
    suspend fun run() {
        val appContainer = viewModel.appContainer
        val settingsStore = appContainer.settingsStore()
        settingsStore.update(
            PreferenceBooleanSetter(11, enabled)
        )
    }
}
