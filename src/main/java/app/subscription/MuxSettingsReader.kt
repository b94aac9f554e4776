/*
 * Builds MuxSettings from Preferences, filling defaults and bounding both concurrency values.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.billing.MuxSettings
import app.subscription.MuxSettingsKeys.MUX_ENABLED
import app.subscription.MuxSettingsKeys.MUX_TCP_CONCURRENCY
import app.subscription.MuxSettingsKeys.MUX_XUDP_CONCURRENCY

object MuxSettingsReader {
    /**
     * A missing concurrency becomes 8 and is then clamped to the range -1 to 1024, so a stored
     * 5000 reads as 1024 and -7 as -1; a missing enabled flag gives false.
     */
    val reader: (Preferences) -> MuxSettings = { prefs ->
        MuxSettings(
            (prefs[MUX_TCP_CONCURRENCY] ?: 8).coerceIn(-1, 1024),
            (prefs[MUX_XUDP_CONCURRENCY] ?: 8).coerceIn(-1, 1024),
            prefs[MUX_ENABLED] ?: false
        )
    }
}
