/*
 * Suspend task that stores the chosen server sort mode through the notice repository's update,
 * passing a LambdaDispatcher of kind 9 as the preferences edit.
 */
package app.ui3

import app.billing.*
import app.subscription.*
import kotlinx.coroutines.CoroutineScope
import app.ui.noticeRepository
import app.config.LambdaDispatcher
import androidx.datastore.preferences.core.MutablePreferences

class SaveServerSortModeTask(
    private val repository: MainViewModel,
    private val source: ServerSortMode
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The unchecked cast presents the dispatcher as the edit block on MutablePreferences that
        // update expects.
        @Suppress("UNCHECKED_CAST")
        repository.container.noticeRepository.update(LambdaDispatcher(9, source) as (MutablePreferences) -> Unit)
    }
}
