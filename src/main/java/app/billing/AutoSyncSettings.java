/*
 * Immutable value holder for auto-sync settings, with equals, hashCode and toString covering
 * enabled, intervalHours and lastRunAt.
 */
package app.billing;

import app.ints.IntHashMixer;

public final class AutoSyncSettings {
    public final boolean enabled;
    public final int intervalHours;
    public final long lastRunAt;

    public AutoSyncSettings(boolean enabled, int intervalHours, long lastRunAt) {
        this.enabled = enabled;
        this.intervalHours = intervalHours;
        this.lastRunAt = lastRunAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof AutoSyncSettings)) { return false; }
        AutoSyncSettings autoSyncSettings = (AutoSyncSettings) obj;
        return this.enabled == autoSyncSettings.enabled
                && this.intervalHours == autoSyncSettings.intervalHours
                && this.lastRunAt == autoSyncSettings.lastRunAt;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so enabled=true seeds the mix
        // with 38161. Long.hashCode folds the upper and lower 32 bits of lastRunAt together with
        // XOR before they are added to the sum.
        return Long.hashCode(this.lastRunAt) + IntHashMixer.mixInt(this.intervalHours, Boolean.hashCode(this.enabled) * 31, 31);
    }

    public final String toString() {
        return "AutoSyncSettings(enabled=" + this.enabled
                + ", intervalHours=" + this.intervalHours
                + ", lastRunAt=" + this.lastRunAt + ")";
    }
}
