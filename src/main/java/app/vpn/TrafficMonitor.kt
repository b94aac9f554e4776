/*
 * Polls traffic totals in a loop until the engine is closed and pushes them to the engine on the
 * main thread. Totals come from the core's outbound counters once those report any traffic; until
 * then they come from the tun interface counters, falling back to the engine's own snapshot. The
 * loop logs totals every 30 s. It also acts as a watchdog: if downlink stays flat for 180 s while
 * uplink grows, it restarts the core once and stops the engine if that restart fails.
 */
package app.vpn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import libv2ray.CoreController
import java.io.File

internal class TrafficMonitor(
    private val initialStats: TrafficStats,
    private val service: XrayVpnEngine,
    private val fd: Long
) {
    /**
     * Running totals start from the initial stats, and each core poll result is added to them, so
     * the core values are treated as per-poll increments.
     */
    private var uplinkTotal = 0L
    private var downlinkTotal = 0L
    private var controller: CoreController? = null

    /**
     * Latest interface snapshot; it stays null once core stats have been seen.
     */
    private var stats: TrafficSnapshot? = null
    /**
     * Stall tracking: the time of the last downlink growth, the uplink total at that moment, and
     * the highest downlink total seen.
     */
    private var lastDownlinkChange = 0L
    private var uplinkAtLastChange = 0L
    private var lastDownlink = 0L
    /**
     * Time when the next periodic health log is due.
     */
    private var logIntervalStamp = 0L
    // Once the core reports outbound traffic, its counters are used instead of the interface counters
    private var coreStatsSeen = false
    /**
     * Allows only one restart per stall; it is cleared when downlink grows or a restart succeeds.
     */
    private var restartAttempted = false

    /**
     * Resets all per-run state, then loops for as long as the engine is open.
     */
    suspend fun run(scope: CoroutineScope) {
        uplinkTotal = initialStats.uploadBytes
        downlinkTotal = initialStats.downloadBytes
        lastDownlinkChange = System.currentTimeMillis()
        // The first periodic log fires 30 s after start.
        logIntervalStamp = System.currentTimeMillis() + 30000
        restartAttempted = false
        coreStatsSeen = false
        uplinkAtLastChange = 0
        lastDownlink = 0

        while (true) {
            if (service.closed) return
            val currentCtrl = service.core
            controller = currentCtrl

            if (currentCtrl != null) {
                // A failed query counts as zero traffic, so the loop keeps running.
                val currentTraffic = try {
                    TrafficUtils.parseTrafficStats(currentCtrl.queryAllOutboundTrafficStats(), XrayVpnEngine.proxyTags)
                } catch (t: Throwable) {
                    TrafficDelta(0L, 0L)
                }
                uplinkTotal += currentTraffic.uplinkBytes
                downlinkTotal += currentTraffic.downlinkBytes
                // Once set, this flag stays true for the rest of the run, and interface reads
                // stop.
                if (currentTraffic.uplinkBytes > 0L || currentTraffic.downlinkBytes > 0L) {
                    coreStatsSeen = true
                }
            }

            stats = if (coreStatsSeen) null else readInterfaceSnapshot()

            withContext(Dispatchers.Main.immediate) {
                trackTraffic(
                    service, stats, uplinkTotal, downlinkTotal, fd,
                    initialStats.uploadBytes, initialStats.downloadBytes,
                    initialStats.uploadPackets, initialStats.downloadPackets
                )
            }

            // When falling back to interface counters, the totals are the counters plus the
            // initial stats. Example: txBytes 5000 and uploadBytes 1000 give 6000; a null snapshot
            // gives only 1000.
            val curUpTotal = if (coreStatsSeen) uplinkTotal else (stats?.txBytes ?: 0L) + initialStats.uploadBytes
            val curDownTotal = if (coreStatsSeen) downlinkTotal else (stats?.rxBytes ?: 0L) + initialStats.downloadBytes
            val now = System.currentTimeMillis()
            if (now >= logIntervalStamp) {
                service.logHealth("core-periodic", "up=$curUpTotal down=$curDownTotal")
                logIntervalStamp = now + 30000
            }

            // Any downlink growth resets the stall timer and baseline.
            if (curDownTotal > lastDownlink) {
                lastDownlinkChange = now
                uplinkAtLastChange = curUpTotal
                lastDownlink = curDownTotal
                restartAttempted = false
            } else if (!restartAttempted && now - lastDownlinkChange >= 180000 && curUpTotal > uplinkAtLastChange) {
                // Uplink keeps growing while nothing comes back: try one core restart
                restartAttempted = true
                // A restart needs both a config and a controller; if either is missing, the
                // restart counts as failed.
                val currentCfg = service.config
                val currentController = controller
                val restarted = if (currentController != null && currentCfg != null) {
                    service.restartCore(currentCfg, currentController)
                } else {
                    false
                }
                // After a successful restart, a fresh 180 s window must pass before another
                // restart.
                if (restarted) {
                    lastDownlinkChange = now
                    uplinkAtLastChange = curUpTotal
                    restartAttempted = false
                } else {
                    stopCore(currentController)
                }
            }
            // Polls every 1 s, or every 3 s when the screen is known to be non-interactive; a null
            // power manager means 1 s.
            delay(if (service.powerManager?.isInteractive == false) 3000L else 1000L)
        }
    }

    /**
     * Resolves the interface name from the cached name, then /sys/class/net, then /proc/net/dev,
     * and caches the result (even null) in the engine.
     */
    private fun readInterfaceSnapshot(): TrafficSnapshot? {
        var iface = service.tunInterface
        if (iface == null || iface.isBlank() || !File("/sys/class/net/$iface").exists()) {
            iface = File("/sys/class/net").listFiles()
                ?.map { it.name }
                ?.firstOrNull { it.startsWith("tun") }
            if (iface != null && !iface.isBlank()) {
                service.tunInterface = iface
            } else {
                iface = runCatching {
                    File("/proc/net/dev").readLines()
                        .map { it.substringBefore(':', it).trim() }
                        .firstOrNull { it.startsWith("tun") }
                }.getOrNull()
                service.tunInterface = iface
            }
        }
        if (iface == null || iface.isBlank()) {
            return service.trafficSnapshot()
        }
        val name: String = iface

        val snapshot = TrafficSnapshot(
            XrayVpnEngine.readCounter("/sys/class/net/$name/statistics/tx_bytes"),
            XrayVpnEngine.readCounter("/sys/class/net/$name/statistics/rx_bytes"),
            XrayVpnEngine.readCounter("/sys/class/net/$name/statistics/tx_packets"),
            XrayVpnEngine.readCounter("/sys/class/net/$name/statistics/rx_packets")
        )
        // An all-zero sysfs reading falls through to /proc/net/dev.
        if (snapshot.txBytes != 0L || snapshot.rxBytes != 0L || snapshot.txPackets != 0L || snapshot.rxPackets != 0L) {
            return snapshot
        }

        val line = runCatching {
            File("/proc/net/dev").readLines()
                .firstOrNull { it.substringBefore(':', it).trim() == name }
        }.getOrNull()
        var fallback: TrafficSnapshot? = null
        if (line != null) {
            // Splits the fields after the colon and drops any that are not numbers.
            val values = line.substringAfter(':', line).trim()
                .split(Regex("\\s+"))
                .mapNotNull { it.toLongOrNull() }
            // /proc/net/dev: receive bytes/packets in columns 0/1, transmit bytes/packets in columns 8/9
            if (values.size >= 10) {
                // Example: receive 300 bytes in 4 packets and transmit 200 bytes in 3 packets give
                // TrafficSnapshot(200, 300, 3, 4).
                fallback = TrafficSnapshot(values[8], values[0], values[9], values[1])
            }
        }
        // A missing or all-zero /proc line falls back to the engine's own snapshot.
        if (fallback == null ||
            fallback.txBytes == 0L && fallback.rxBytes == 0L && fallback.txPackets == 0L && fallback.rxPackets == 0L
        ) {
            fallback = service.trafficSnapshot()
        }
        return fallback
    }

    /**
     * Forwards the values to updateTraffic; it is called only from the main-thread block in run.
     */
    private fun trackTraffic(
        service: XrayVpnEngine,
        stats: TrafficSnapshot?,
        uplinkTotal: Long,
        downlinkTotal: Long,
        fd: Long,
        initialUplink: Long,
        initialDownlink: Long,
        initialUplinkPackets: Long,
        initialDownlinkPackets: Long
    ) {
        service.updateTraffic(
            stats, uplinkTotal, downlinkTotal, fd,
            initialUplink, initialDownlink, initialUplinkPackets, initialDownlinkPackets
        )
    }

    /**
     * Stops the engine on the main thread with the controller captured before the restart attempt.
     */
    private suspend fun stopCore(controller: CoreController?) {
        withContext(Dispatchers.Main.immediate) {
            service.stopEngine(controller)
        }
    }
}
