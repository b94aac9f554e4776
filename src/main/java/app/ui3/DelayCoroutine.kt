package app.ui3

/**
 * Stores the given index as the selection without bounds checking.
 */
internal suspend fun contactActionDelete(vm: MainViewModel, index: Int) {
    vm.appContainer.profileStore().update { it.copy(selectedIndex = index) }
}
