/*
 * Function object that writes one boolean to a preference key chosen by an integer code, so it can
 * be passed as a preferences edit transform.
 */
package app.subscription

import androidx.datastore.preferences.core.MutablePreferences

class PreferenceBooleanSetter(
  private val kind: Int,
  private val value: Boolean,
) : (MutablePreferences) -> Unit {
  override fun invoke(it: MutablePreferences) {
    // Codes 0 to 10 each map to a fixed key; any other code, such as 11 or -1, falls through to
    // the fake DNS flag.
    when (kind) {
      0 -> it[AutoSyncKeys.ENABLED] = value
      1 -> it[MuxSettingsKeys.MUX_ENABLED] = value
      2 -> it[RoutingSettingsKeys.subCustomDomainsKey] = value
      3 -> it[RoutingSettingsKeys.subBypassKey] = value
      4 -> it[TunnelSettingsKeys.IPV6_ENABLED] = value
      5 -> it[TunnelSettingsKeys.AUTO_SERVER_ENABLED] = value
      6 -> it[TunnelSettingsKeys.TLS_FRAGMENT_ENABLED] = value
      7 -> it[TunnelSettingsKeys.KILL_SWITCH_ENABLED] = value
      8 -> it[TunnelSettingsKeys.ADS_BLOCK_ENABLED] = value
      9 -> it[TunnelSettingsKeys.MTU_AUTO] = value
      10 -> it[TunnelSettingsKeys.ALLOW_LAN] = value
      else -> it[TunnelSettingsKeys.FAKE_DNS_ENABLED] = value
    }
  }
}
