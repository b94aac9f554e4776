package app.vpn

import app.billing.VpnProfile
import app.subscription.ServerHostPinStore
import app.subscription.cacheAddresses
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The container's ping store: the last delay measured for each profile (null = the probe failed),
 * with the server host it was measured against, and the resolved addresses of server hosts (the
 * pin cache [addresses]).
 */
class PingStore(private val addresses: ServerHostPinStore) {
    /**
     * The host is kept so that latestResults can key delays by host instead of by profile.
     */
    private class Measurement(val host: String, val delayMs: Long?)

    private val measurements = MutableStateFlow<Map<String, Measurement>>(emptyMap())

    private val delays = MutableStateFlow<Map<String, Long?>>(emptyMap())

    /** The delay (ms) of each pinged profile by profile id; null marks a failed probe. */
    val results: StateFlow<Map<String, Long?>> get() = delays

    /** Stores the result of one ping of [profile]; a newer ping replaces it. */
    fun store(profile: VpnProfile, delayMs: Long?) {
        // The host is trimmed to match the trimmed hosts that latestResults looks up.
        measurements.update { it + (profile.id to Measurement(profile.serverAddress.trim(), delayMs)) }
        // Mirrors measurements without the host, for screens keyed by profile id.
        delays.update { it + (profile.id to delayMs) }
    }

    suspend fun cacheAddresses(host: String, ips: List<String>) = addresses.cacheAddresses(host, ips)

    /**
     * The delays (ms) measured for [hosts], keyed by host, as the config builder takes them; a host
     * never pinged, or whose last ping failed, is left out (the builder sorts it last).
     */
    fun latestResults(hosts: List<String>, nowMillis: Long): Map<String, Long> {
        val wanted = hosts.map { it.trim() }.toSet()
        // When several profiles share a host, associate keeps the last one in map order. For
        // example, a (host x, 120 ms) and b (host x, null) give x → 120, because null is filtered
        // out first.
        return measurements.value.values
            .filter { it.host in wanted && it.delayMs != null }
            .associate { it.host to it.delayMs!! }
    }
}
