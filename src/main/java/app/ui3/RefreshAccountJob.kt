/*
 * Refreshes the view model only if the first emitted auth session has credentials; a null session
 * skips the refresh.
 */
package app.ui3

import app.ui.authRepository
import kotlinx.coroutines.flow.first

internal suspend fun refreshAccountIfSignedIn(viewModel: MainViewModel) {
    val session = viewModel.appContainer.authRepository().session.first()
    if (session?.hasCredentials == true) {
        viewModel.refresh()
    }
}
