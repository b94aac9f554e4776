package app.vpn

import kotlin.jvm.internal.Ref

// What TrafficMonitor reads and calls on the engine and on a core traffic delta.

internal val TrafficDelta.uplinkBytes: Long get() = uplink
internal val TrafficDelta.downlinkBytes: Long get() = downlink

/**
 * Weak keys: an engine that is no longer referenced loses its entry, so this map never keeps an
 * engine alive. A null value means the interface is searched again.
 */
private val tunInterfaces = java.util.WeakHashMap<XrayVpnEngine, String?>()

/** The name of the tun interface found last (null: search again). */
internal var XrayVpnEngine.tunInterface: String?
    get() = synchronized(tunInterfaces) { tunInterfaces[this] }
    set(value) {
        // Reads and writes share the map's monitor.
        synchronized(tunInterfaces) { tunInterfaces[this] = value }
    }

/**
 * Publishes the traffic totals: the interface counters on top of the initial totals when
 * [snapshot] is there, else the core's running totals. The connect time is kept.
 */
internal fun XrayVpnEngine.updateTraffic(
    snapshot: TrafficSnapshot?,
    uplinkTotal: Long,
    downlinkTotal: Long,
    @Suppress("UNUSED_PARAMETER") fd: Long,
    initialUplink: Long,
    initialDownlink: Long,
    initialUplinkPackets: Long,
    initialDownlinkPackets: Long,
) {
    // The first recorded connect time is kept. Only when none is recorded yet does the current
    // time become the start.
    val connectedAt = statsFlow.value.connectedAt ?: System.currentTimeMillis()
    applyTrafficDelta(
        snapshot,
        Ref.LongRef().apply { element = uplinkTotal },
        Ref.LongRef().apply { element = downlinkTotal },
        connectedAt,
        initialUplink,
        initialDownlink,
        initialUplinkPackets,
        initialDownlinkPackets,
    )
}
