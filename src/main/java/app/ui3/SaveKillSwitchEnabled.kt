package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

/**
 * Stores the kill switch as boolean preference slot 7 in the settings store.
 */
suspend fun saveKillSwitchEnabled(viewModel: MainViewModel, enabled: Boolean) {
    // Slot 7; the other switches in this store use 4, 9 and 11.
    viewModel.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(7, enabled))
}
