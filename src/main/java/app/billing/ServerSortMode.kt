package app.billing

/**
 * How the server list is ordered; stored under `server_sort_mode` as [storageValue], DEFAULT when
 * unset.
 */
enum class ServerSortMode(val storageValue: String) {
    /** The order of the subscription. */
    DEFAULT("default"),

    /** Lowest latency first. */
    PING("ping"),
    /**
     * storageValue, not the constant name, is persisted. Constants may be renamed, but the values
     * must stay fixed.
     */
    ;

    /** The reader's name for [storageValue]. */
    val key: String get() = storageValue
}
