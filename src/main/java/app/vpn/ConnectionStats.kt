package app.vpn

/** The engine's traffic counters: one type, [TrafficStats], under the names the code uses. */
typealias ConnectionStats = TrafficStats

/**
 * These are other names for the same fields, with no copying.
 */
val TrafficStats.uploadedBytes: Long get() = uploadBytes
val TrafficStats.downloadedBytes: Long get() = downloadBytes
val TrafficStats.connectedAtEpochMs: Long? get() = connectedAt

/**
 * Each parameter defaults to the current value, so naming one changes only that field.
 */
fun TrafficStats.copy(
    uploadedBytes: Long = uploadBytes,
    downloadedBytes: Long = downloadBytes,
    connectedAtEpochMs: Long? = connectedAt,
): TrafficStats = copy(uploadBytes = uploadedBytes, downloadBytes = downloadedBytes, connectedAt = connectedAtEpochMs)
