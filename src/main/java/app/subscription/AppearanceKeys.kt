package app.subscription

import androidx.datastore.preferences.core.stringPreferencesKey

// The keys AppearanceSettingsReader reads; ServerHostPinCodec declares the same two names for the
// writers (LambdaDispatcher kinds 9 and 10).

/** The theme, stored as ThemeMode.storageValue. */
internal val THEME_MODE = stringPreferencesKey("theme_mode")

/** The server sort mode, stored as ServerSortMode.storageValue. */
internal val ACCENT_COLOR = stringPreferencesKey("server_sort_mode")
