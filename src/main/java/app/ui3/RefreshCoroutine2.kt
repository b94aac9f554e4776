package app.ui3

import kotlinx.coroutines.flow.first

/**
 * Stores the enabled flag first; expired data is cleared only when enabling and expiry is zero or
 * negative.
 */
internal suspend fun contactActionLabel(vm: MainViewModel, enabled: Boolean) {
    vm.appContainer.profileStore().update { it.copy(enabled = enabled) }
    if (!enabled) {
        return
    }
    // Reads the store again after the update, so the check sees the just-written value.
    val current = vm.appContainer.profileStore().data.first()
    if (current.expiresAt <= 0L) {
        vm.appContainer.profileStore().clearExpired()
    }
}
