/*
 * Builds auto-sync settings from stored preferences and fills in defaults for any missing key.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.billing.AutoSyncSettings

fun readAutoSyncSettings(prefs: Preferences): AutoSyncSettings {
  // Auto-sync counts as enabled until a value is stored.
  val enabled = prefs[AutoSyncKeys.ENABLED] ?: true
  // A missing interval defaults to 4 hours, and stored values are clamped to 1..168, so 0 becomes
  // 1 and 200 becomes 168.
  val interval = (prefs[AutoSyncKeys.INTERVAL_HOURS] ?: 4).coerceIn(1, 168)
  val lastRun = prefs[AutoSyncKeys.LAST_RUN_AT] ?: 0L
  return AutoSyncSettings(
    enabled,
    interval,
    lastRun,
  )
}
