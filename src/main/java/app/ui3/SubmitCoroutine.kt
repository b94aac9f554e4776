package app.ui3

import app.util.isValidAddress

internal suspend fun contactActionSelector(vm: MainViewModel, input: String) {
    // Surrounding whitespace is trimmed before validation and storage; an empty input is stored as
    // empty without validation.
    val store = vm.appContainer.settingsStore()
    var value = input.trim()
    // A non-empty value that fails validation is stored as empty
    if (value.length != 0) {
        if (!isValidAddress(value)) {
            value = ""
        }
    }
    store.update { it.copy(address = value) }
}
