package app.ui3

import app.subscription.PreferenceBooleanSetter

/**
 * Stores forceRefresh as boolean preference slot 4 in the settings store.
 */
suspend fun profileRepositoryLoad(repository: ProfileViewModel, forceRefresh: Boolean) {
    repository.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(4, forceRefresh))
}
