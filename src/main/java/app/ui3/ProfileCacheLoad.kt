package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

/**
 * Stores forceRefresh as boolean preference slot 7 in the settings store.
 */
suspend fun profileCacheLoad(repository: ProfileViewModel, forceRefresh: Boolean) {
    repository.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(7, forceRefresh))
}
