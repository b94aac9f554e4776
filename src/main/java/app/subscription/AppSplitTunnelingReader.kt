/*
 * Turns a Preferences snapshot into AppSplitTunnelingSettings using the keys from
 * AppSplitTunnelingKeys.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.billing.AppSplitTunnelingSettings
import app.billing.SplitTunnelingMode
import app.subscription.AppSplitTunnelingKeys.modeKey
import app.subscription.AppSplitTunnelingKeys.packagesKey

object AppSplitTunnelingReader {
    /**
     * A missing key or a name that valueOf rejects gives mode ALL, and a missing package set gives
     * an empty set, so reading never throws.
     */
    val reader: (Preferences) -> AppSplitTunnelingSettings = { prefs ->
        AppSplitTunnelingSettings(
            mode = prefs[modeKey]
                ?.let { runCatching { SplitTunnelingMode.valueOf(it) }.getOrNull() }
                ?: SplitTunnelingMode.ALL,
            packages = prefs[packagesKey] ?: emptySet()
        )
    }
}
