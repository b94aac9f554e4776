/*
 * Suspend task that stores the chosen theme mode through the notice repository's update, passing a
 * LambdaDispatcher of kind 10 as the preferences edit.
 */
package app.ui3

import app.billing.*
import app.subscription.*
import kotlinx.coroutines.CoroutineScope
import app.ui.noticeRepository
import app.config.LambdaDispatcher
import androidx.datastore.preferences.core.MutablePreferences

class SaveThemeModeTask(
    private val repository: MainViewModel,
    private val theme: ThemeMode
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The unchecked cast presents the dispatcher as the edit block on MutablePreferences that
        // update expects.
        @Suppress("UNCHECKED_CAST")
        repository.container.noticeRepository.update(LambdaDispatcher(10, theme) as (MutablePreferences) -> Unit)
    }
}
