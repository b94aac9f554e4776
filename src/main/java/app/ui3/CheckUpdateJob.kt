package app.ui3

import app.ui.authRepository
import kotlinx.coroutines.flow.first

internal suspend fun CheckUpdateJob(owner: MainViewModel) {
    val session = owner.appContainer.authRepository().session.first()
    // Refresh only runs when the first emitted session has credentials; later session changes are
    // not observed here.
    if (session?.hasCredentials == true) {
        owner.refresh()
    }
}
