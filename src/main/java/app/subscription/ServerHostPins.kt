package app.subscription

import androidx.datastore.preferences.core.MutablePreferences
import app.config3.ServerHostPin
import app.config.LambdaDispatcher
import app.net.HostUtils

// The host-to-IP pin cache behind SubscriptionProfilesRepository (DataStore key
// server_host_pins_v1): one pin a line, `host|ip,ip|resolvedAtMillis`, which
// ProfileListCodec.parseProfiles reads back.

/** A DNS name worth pinning (see [HostUtils.isValidHost]). */
fun String.isDomainName(): Boolean = HostUtils.isValidHost(this)

/** The IP literals of [ips], normalized (see [HostUtils.normalizeIps]). */
fun normalizeIpList(ips: List<String>): List<String> = HostUtils.normalizeIps(ips)

/** The most pins kept; the newest stay. */
const val MAX_SERVER_HOST_PINS = 256

/**
 * Stores [pin] in the cache, replacing the pin of the same host; pins with an invalid host or no
 * IPs are not stored, and only the [MAX_SERVER_HOST_PINS] newest are kept (LambdaDispatcher kind 14).
 */
fun MutablePreferences.putServerHostPin(pin: ServerHostPin) {
    LambdaDispatcher(14, pin).invoke(this)
}

/** AppVpnService's name for [SubscriptionProfilesRepository.storeProfiles]. */
suspend fun SubscriptionProfilesRepository.cacheAddresses(host: String, ips: List<String>) = storeProfiles(host, ips)

/** AppVpnService's name for [SubscriptionProfilesRepository.loadFreshProfiles]. */
suspend fun SubscriptionProfilesRepository.latestResults(hosts: List<String>, nowMillis: Long): Map<String, List<String>> =
    loadFreshProfiles(hosts, nowMillis)

/** [readPins] typed as SubscriptionProfilesRepository's reader wants it: host to pin. */
@Suppress("UNCHECKED_CAST")
fun readServerHostPins(prefs: androidx.datastore.preferences.core.Preferences): Map<String, ServerHostPin> =
    readPins(prefs) as Map<String, ServerHostPin>
