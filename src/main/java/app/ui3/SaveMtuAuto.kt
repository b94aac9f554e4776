package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

/**
 * Stores the MTU-auto switch as boolean preference slot 9 in the settings store.
 */
suspend fun saveMtuAuto(viewModel: MainViewModel, enabled: Boolean) {
    // Slot 9; the other switches in this store use 4, 7 and 11.
    viewModel.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(9, enabled))
}
