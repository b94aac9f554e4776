/*
 * Sums upload and download bytes for matching outbound tags from the core's stats text, and
 * formats byte counts as megabytes.
 */
package app.vpn

import java.util.Locale

internal object TrafficUtils {
    val intervalsMs = longArrayOf(1000L, 2000L, 5000L, 10_000L, 15_000L)

    fun parseTrafficStats(statsJson: String, outboundTagPrefixes: Set<String>): TrafficDelta {
        var uploadBytes = 0L
        var downloadBytes = 0L

        // For example, "p1,uplink,500;p1,downlink,700" with the prefix "p" gives 500 up and 700
        // down.
        statsJson.split(';').forEach { entry ->
            val parts = entry.split(',', limit = 3)
            if (parts.size != 3) return@forEach

            val (tag, direction, value) = parts
            if (outboundTagPrefixes.none { tag.startsWith(it) }) return@forEach

            // Negative values count as 0, non-numeric values skip the entry, and other directions
            // are ignored.
            val bytes = value.toLongOrNull()?.coerceAtLeast(0L) ?: return@forEach
            when (direction.lowercase()) {
                "uplink" -> uploadBytes += bytes
                "downlink" -> downloadBytes += bytes
            }
        }

        return TrafficDelta(uploadBytes, downloadBytes)
    }

    /**
     * Locale.US keeps the decimal point a dot, so 1572864 bytes gives "1.5".
     */
    fun formatMegabytes(bytes: Long): String =
        String.format(Locale.US, "%.1f", bytes / (1024.0 * 1024.0))
}
