/*
 * Preference keys for mux: an on/off flag, plus integer concurrency limits for TCP and for XUDP.
 */
package app.subscription;

import androidx.datastore.preferences.core.Preferences;

public abstract class MuxSettingsKeys {
    public static final Preferences.Key<Boolean> MUX_ENABLED = new Preferences.Key<>("mux_enabled");
    public static final Preferences.Key<Integer> MUX_TCP_CONCURRENCY = new Preferences.Key<>("mux_tcp_concurrency");
    public static final Preferences.Key<Integer> MUX_XUDP_CONCURRENCY = new Preferences.Key<>("mux_xudp_concurrency");
}
