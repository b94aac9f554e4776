package app.subscription

import androidx.datastore.preferences.core.MutablePreferences

/**
 * What AutoSyncSettingsStore (the auto-sync store) calls its write: stamps
 * `auto_sync_last_run_at` with [nowMs], the time auto-sync last ran.
 */
fun MutablePreferences.setAutoSyncLastRun(nowMs: Long) {
    // This writes inside the caller's edit block, so it commits together with that edit.
    KeyedLongAction(nowMs, 0).invoke(this)
}
