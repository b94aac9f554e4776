package app.status

/** The latest status text from the core not yet shown; read and written under its own monitor. */
class StatusBuffer {
    /**
     * Volatile makes a write from one thread visible to readers on other threads.
     */
    @Volatile
    var pending: String? = null
}
