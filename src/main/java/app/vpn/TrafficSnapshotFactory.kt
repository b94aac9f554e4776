package app.vpn

/**
 * The aliases reach the constructors. The same-named functions below would otherwise shadow them.
 */
private typealias TunSnapshot = TrafficSnapshot
private typealias CoreMemory = CoreMemoryStats

/** [TrafficSnapshot] with Kotlin parameter names (the class is Java). */
internal fun TrafficSnapshot(txBytes: Long, rxBytes: Long, txPackets: Long, rxPackets: Long, vararg none: Unit): TrafficSnapshot =
    TunSnapshot(txBytes, rxBytes, txPackets, rxPackets)

/** [CoreMemoryStats] with Kotlin parameter names (the class is Java). */
internal fun CoreMemoryStats(heapAllocBytes: Long, sysBytes: Long, goroutines: Long, vararg none: Unit): CoreMemoryStats =
    CoreMemory(heapAllocBytes, sysBytes, goroutines)
