/*
 * Persists resolved IP pins for server domain names and reads back the recent ones. storePin
 * stamps each pin with the current time. freshPinnedAddresses reads one snapshot and keeps only
 * non-empty pins that are under a week old.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.config3.ServerHostPin
import app.net.ApiClient
import app.store.PreferencesStore
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock

class ServerHostPinStore(
  client: ApiClient,
  read: (Preferences) -> Map<String, ServerHostPin>,
) : PreferencesStore<Map<String, ServerHostPin>>(client, read) {
  suspend fun storePin(host: String, ips: List<String>) {
    val nowMs = Clock.System.now().toEpochMilliseconds()

    val cleanIps = normalizeIpList(ips)
    // The write is skipped when the host is not a domain name or when normalizing leaves no
    // addresses.
    if (host.isDomainName() && cleanIps.isNotEmpty()) {
      val pin = ServerHostPin(host.trim(), cleanIps, nowMs)
      update { prefs -> prefs.putServerHostPin(pin) }
    }
  }

  suspend fun freshPinnedAddresses(hosts: List<String>, nowMillis: Long): Map<String, List<String>> {
    val cleanHosts = hosts
      .map { it.trim() }
      .filter { it.isDomainName() }
      .distinct()
    if (cleanHosts.isEmpty()) {
      return emptyMap()
    }

    // Reads a single snapshot of the stored map and does not keep observing it.
    val cached = data.first()

    return cleanHosts.mapNotNull { host ->
      val entry = cached[host] ?: return@mapNotNull null
      val ips = entry.ips
      if (ips.isEmpty()) {
        return@mapNotNull null
      }
      val age = nowMillis - entry.resolvedAtMillis
      // Pins resolved more than seven days ago are treated as stale.
      if (age !in 0 until 604_800_000L) {
        return@mapNotNull null
      }
      host to ips
    }.toMap()
  }
}
