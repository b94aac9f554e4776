package app.billing

/** The app theme; stored under `theme_mode` as [storageValue], SYSTEM when unset. */
enum class ThemeMode(val storageValue: String) {
    /**
     * Persisted as storageValue, so these strings must stay fixed even if the constants are
     * renamed.
     */
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark"),
    ;

    /** The reader's name for [storageValue]. */
    val key: String get() = storageValue
}
