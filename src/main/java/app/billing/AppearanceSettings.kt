package app.billing

/**
 * serverSortMode is typed AccentColor; the field name and type differ as they stand.
 */
data class AppearanceSettings(
    val themeMode: ThemeMode,
    val serverSortMode: AccentColor,
)
