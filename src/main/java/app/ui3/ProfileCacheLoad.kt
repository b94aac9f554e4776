package app.ui3

import app.subscription.PreferenceBooleanSetter

/**
 * Stores forceRefresh as boolean preference slot 7 in the settings store.
 */
suspend fun profileCacheLoad(repository: ProfileViewModel, forceRefresh: Boolean) {
    repository.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(7, forceRefresh))
}
