package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.preferencesStore

/**
 * Stores the mux switch. Unlike the sibling setters, this writes slot 1 of the preferences store, not the settings store.
 */
suspend fun saveMuxEnabled(viewModel: MainViewModel, enabled: Boolean) {
    // Slot 1 here is a boolean; the mux TCP concurrency writes integer slot 1.
    viewModel.appContainer.preferencesStore()
        .update(PreferenceBooleanSetter(1, enabled))
}
