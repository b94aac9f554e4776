package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.preferencesStore

/**
 * Unlike the sibling loaders, this writes slot 1 of the preferences store, not the settings store.
 */
suspend fun profileDataLoad(repository: ProfileViewModel, forceRefresh: Boolean) {
    repository.appContainer.preferencesStore()
        .update(PreferenceBooleanSetter(1, forceRefresh))
}
