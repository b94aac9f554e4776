package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

/**
 * Stores forceRefresh as boolean preference slot 9 in the settings store.
 */
suspend fun profileSyncLoad(repository: ProfileViewModel, forceRefresh: Boolean) {
    repository.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(9, forceRefresh))
}
