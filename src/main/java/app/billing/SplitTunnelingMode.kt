package app.billing

/**
 * Which apps use the tunnel: all of them, all but the chosen packages, or only the chosen packages.
 * Stored under `app_split_tunneling_mode` by [name], ALL when unset.
 */
enum class SplitTunnelingMode {
    /**
     * Persisted by name, so renaming a constant breaks choices already stored.
     */
    ALL,
    EXCLUDE,
    INCLUDE,
}
