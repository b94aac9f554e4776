package app.ui3

import kotlinx.coroutines.flow.collectLatest

internal suspend fun LaunchObserveConnection(owner: MainViewModel) {
    // collectLatest cancels an unfinished onPlansUpdated when a newer value arrives.
    owner.appContainer.planLoader().updates.collectLatest { value ->
        owner.onPlansUpdated(value)
    }
}
