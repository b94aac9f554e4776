package app.billing

/** The theme and the server list's order. */
data class AppearanceSettings(
    val themeMode: ThemeMode,
    val serverSortMode: ServerSortMode,
)
