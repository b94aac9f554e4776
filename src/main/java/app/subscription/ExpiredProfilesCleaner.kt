package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.net.ApiClient
import app.store.PreferencesStore
import kotlinx.datetime.Clock

class ExpiredProfilesCleaner(
  client: ApiClient,
  read: (Preferences) -> Any?,
) : PreferencesStore<Any?>(client, read) {
  /**
   * One timestamp is taken before the update so every entry is compared against the same instant.
   */
  suspend fun clearExpired() {
    val nowMs = Clock.System.now().toEpochMilliseconds()
    update { prefs -> prefs.clearExpiredProfileMetadata(nowMs) }
  }
}
