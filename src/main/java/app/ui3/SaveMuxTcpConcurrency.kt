package app.ui3

import app.subscription.IntSettingWriter
import app.ui.preferencesStore

/**
 * Writes the mux TCP concurrency as integer setting slot 1 in the preferences store.
 */
suspend fun saveMuxTcpConcurrency(viewModel: MainViewModel, value: Int) {
    // The value comes before the slot, the reverse of PreferenceBooleanSetter's argument order.
    viewModel.appContainer.preferencesStore()
        .update(IntSettingWriter(value, 1))
}
