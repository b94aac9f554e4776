package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

/**
 * Stores forceRefresh as boolean preference slot 4 in the settings store.
 */
suspend fun profileRepositoryLoad(repository: ProfileViewModel, forceRefresh: Boolean) {
    repository.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(4, forceRefresh))
}
