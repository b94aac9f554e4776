package app.ui3

import app.subscription.PreferenceBooleanSetter
import app.ui.settingsStore

/**
 * Stores the IPv6 switch as boolean preference slot 4 in the settings store.
 */
suspend fun saveIpv6Enabled(viewModel: MainViewModel, enabled: Boolean) {
    // Slot 4; the other switches in this store use 7, 9 and 11.
    viewModel.appContainer.settingsStore()
        .update(PreferenceBooleanSetter(4, enabled))
}
