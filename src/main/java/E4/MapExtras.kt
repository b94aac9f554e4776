package E4

/** ServiceMessageHandler's reader of the number fields of a status message. */
object MapExtras {
    /** The value under [key] when it is a Long, else 0. */
    @JvmStatic
    fun readLong(values: Map<String, Any>, key: String): Long = values[key] as? Long ?: 0L
}
