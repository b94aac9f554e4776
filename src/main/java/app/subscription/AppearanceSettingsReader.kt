/*
 * Builds AppearanceSettings from Preferences by matching stored strings against each enum's key.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.billing.ServerSortMode
import app.billing.AppearanceSettings
import app.billing.ThemeMode

object AppearanceSettingsReader {
    /**
     * A missing value or one that matches no entry's key falls back to ThemeMode.SYSTEM or
     * ServerSortMode.DEFAULT.
     */
    val reader: (Preferences) -> AppearanceSettings = { prefs ->
        AppearanceSettings(
            themeMode = prefs[THEME_MODE].let { key -> ThemeMode.values().firstOrNull { it.key == key } } ?: ThemeMode.SYSTEM,
            serverSortMode = prefs[ACCENT_COLOR].let { key -> ServerSortMode.values().firstOrNull { it.key == key } } ?: ServerSortMode.DEFAULT,
        )
    }
}
