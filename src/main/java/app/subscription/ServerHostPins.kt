package app.subscription

import androidx.datastore.preferences.core.MutablePreferences
import app.config3.ServerHostPin
import app.config.LambdaDispatcher
import app.net.HostUtils

// The host-to-IP pin cache behind ServerHostPinStore (DataStore key
// server_host_pins_v1): one pin a line, `host|ip,ip|resolvedAtMillis`, which
// ServerHostPinCodec.parseHostPins reads back.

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
    // This changes the preferences in place, so call it inside a DataStore edit, as storePin does
    // through update.
    LambdaDispatcher(14, pin).invoke(this)
}

/** AppVpnService's name for [ServerHostPinStore.storePin]. */
suspend fun ServerHostPinStore.cacheAddresses(host: String, ips: List<String>) = storePin(host, ips)

/** AppVpnService's name for [ServerHostPinStore.freshPinnedAddresses]. */
suspend fun ServerHostPinStore.latestResults(hosts: List<String>, nowMillis: Long): Map<String, List<String>> =
    freshPinnedAddresses(hosts, nowMillis)

/** [readPins] typed as ServerHostPinStore's reader wants it: host to pin. */
@Suppress("UNCHECKED_CAST")
fun readServerHostPins(prefs: androidx.datastore.preferences.core.Preferences): Map<String, ServerHostPin> =
    readPins(prefs) as Map<String, ServerHostPin>
