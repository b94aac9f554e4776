/*
 * Preference-backed store for auto-sync settings that records the last auto-sync run as epoch
 * milliseconds taken from the system clock.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.net.ApiClient
import app.store.PreferencesStore
import kotlinx.datetime.Clock

class AutoSyncSettingsStore(
  client: ApiClient,
  read: (Preferences) -> Any?,
) : PreferencesStore<Any?>(client, read) {
  /**
   * Stores now as the time auto-sync last ran.
   */
  suspend fun markAutoSyncRun() {
    val nowMs = Clock.System.now().toEpochMilliseconds()
    update { prefs -> prefs.setAutoSyncLastRun(nowMs) }
  }
}
