/*
 * Traffic counters, with a default of all zeros and no connection time.
 */
package app.vpn

data class TrafficStats(
    val uploadBytes: Long = 0,
    val downloadBytes: Long = 0,
    val uploadPackets: Long = 0,
    val downloadPackets: Long = 0,
    val connectedAt: Long? = null,
)
