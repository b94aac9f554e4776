package app.ui3

import app.util.isValidAddress
import app.data.schema.ProfileQuery
import app.ui.settingsStore
import app.ui.update

internal suspend fun saveCustomDns(vm: MainViewModel, input: String) {
    // Surrounding whitespace is trimmed before validation and storage; an empty input is stored as
    // empty without validation.
    val store = vm.appContainer.settingsStore()
    // For example, "  abc  " is checked and stored as "abc".
    var value = input.trim()
    // A non-empty value that fails validation is stored as empty
    if (value.length != 0) {
        if (!isValidAddress(value)) {
            value = ""
        }
    }
    // Slot 10 of the settings store; an invalid address replaces the earlier one with empty.
    store.update(ProfileQuery(value, 10))
}
