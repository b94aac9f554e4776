package app.ui3

import app.ui.lineImporter

// Передаёт URL импортёру из контейнера приложения.
suspend fun probeCoroutine(vm: MainViewModel, url: String) {
    // Suspends until importLines finishes; any exception reaches the caller.
    vm.appContainer.lineImporter().importLines(url)
}
