/*
 * Pairs one engine state with its traffic stats, compared by value for deduplication.
 */
package app.vpn.service

import app.vpn.EngineState
import app.vpn.TrafficStats

data class VpnSnapshot(val state: EngineState, val stats: TrafficStats) {
    override fun toString(): String = "Snapshot(state=$state, stats=$stats)"
}
