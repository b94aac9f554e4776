/*
 * Key that stores server host pins as a single string.
 */
package app.subscription;

import androidx.datastore.preferences.core.Preferences;

public abstract class ServerPinsKeys {
    public static final Preferences.Key<String> SERVER_HOST_PINS = new Preferences.Key("server_host_pins_v1");
}
