package app.vpn.service

import app.vpn.EngineState
import app.vpn.TrafficStats2

/**
 * Pairs engine state with traffic stats; data equality drives duplicate suppression.
 */
data class VpnSnapshot(val state: EngineState, val stats: TrafficStats2) {
    override fun toString(): String = "Snapshot(state=$state, stats=$stats)"
}
