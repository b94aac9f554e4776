package app.ui3

import kotlinx.coroutines.flow.first
import app.subscription.PreferenceBooleanSetter
import app.ui.autoSyncPreferences

/**
 * Stores the enabled flag first; when enabling and auto-sync has never run, the last run is stamped
 * now.
 */
internal suspend fun saveAutoSyncEnabled(vm: MainViewModel, enabled: Boolean) {
    // The flag is written first, so turning the switch off returns without reading the store.
    vm.appContainer.autoSyncPreferences().update(PreferenceBooleanSetter(0, enabled))
    if (!enabled) {
        return
    }
    // Reads the store again after the update, so the check sees the just-written value.
    val current = vm.appContainer.autoSyncPreferences().data.first()
    // A time of zero or less counts as never run; any earlier stamp is left as it is.
    if (current.lastRunAt <= 0L) {
        vm.appContainer.getAutoSyncSettingsStore().markAutoSyncRun()
    }
}
