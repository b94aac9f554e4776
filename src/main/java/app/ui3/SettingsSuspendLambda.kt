package app.ui3

import app.billing.*
import app.subscription.*
import kotlinx.coroutines.CoroutineScope
import app.ui.noticeRepository

class SettingsSuspendLambda(
    private val repository: MainViewModel,
    private val source: AppSettingsSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Writes the settings source to the appearance store, using dispatcher kind 9.
        repository.container.noticeRepository.update { it[ACCENT_COLOR] = source.storageValue }
    }
}
