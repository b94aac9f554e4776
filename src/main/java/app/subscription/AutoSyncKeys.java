/*
 * Preference keys for automatic sync: an on/off flag, an interval in hours, and the last run time
 * as a long.
 */
package app.subscription;

import androidx.datastore.preferences.core.Preferences;

public abstract class AutoSyncKeys {
    public static final Preferences.Key<Boolean> ENABLED = new Preferences.Key<>("auto_sync_enabled");
    public static final Preferences.Key<Integer> INTERVAL_HOURS = new Preferences.Key<>("auto_sync_interval_hours");
    public static final Preferences.Key<Long> LAST_RUN_AT = new Preferences.Key<>("auto_sync_last_run_at");
}
