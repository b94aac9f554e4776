/*
 * Builds a new stats value; with a snapshot, the byte and packet counters are baselines plus
 * snapshot counts, and without one the two reference values fill the byte fields while the packets
 * stay as before.
 */
package app.vpn

import kotlin.jvm.internal.Ref

internal fun XrayVpnEngine.applyTrafficDelta(
    snapshot: TrafficSnapshot?,
    connectedAt: Ref.LongRef,
    windowStart: Ref.LongRef,
    now: Long,
    txBaseline: Long,
    rxBaseline: Long,
    txEndpoint: Long,
    rxEndpoint: Long
) {
    val currentStats = statsFlow.value
    val details = snapshot?.let {
        currentStats.copy(
            uploadBytes = txBaseline + it.txBytes,
            downloadBytes = rxBaseline + it.rxBytes,
            uploadPackets = txEndpoint + it.txPackets,
            downloadPackets = rxEndpoint + it.rxPackets,
            connectedAt = now
        )
    } ?: currentStats.copy(
        uploadBytes = connectedAt.element,
        downloadBytes = windowStart.element,
        connectedAt = now
    )
    // connectedAt is set to now in both branches.
    statsFlow.value = details
}
