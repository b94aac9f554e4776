package app.ui3

import app.billing.*
import app.subscription.*
import kotlinx.coroutines.CoroutineScope
import app.ui.noticeRepository

class ThemeSuspendLambda(
    private val repository: MainViewModel,
    private val theme: ThemeMode
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Writes the chosen theme mode to the appearance store, using dispatcher kind 10.
        repository.container.noticeRepository.update { it[THEME_MODE] = theme.storageValue }
    }
}
