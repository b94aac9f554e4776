package app.ui3

import app.ui.lineImporter

// Stores the custom routing domains (one per line; "" clears them).
suspend fun saveCustomRoutingDomains(vm: MainViewModel, domains: String) {
    // Suspends until the store update finishes; any exception reaches the caller.
    vm.appContainer.lineImporter().saveCustomDomains(domains)
}
