/*
 * Preference keys for the tunnel, twelve in all. Eight are boolean switches: IPv6, automatic MTU,
 * fake DNS, ad blocking, kill switch, LAN access, TLS fragmenting and automatic server. One is an
 * integer memory limit. Three are strings: the uTLS fingerprint, custom DNS and ping test URL.
 */
package app.subscription;

import androidx.datastore.preferences.core.Preferences;

public abstract class TunnelSettingsKeys {
    public static final Preferences.Key<Boolean> IPV6_ENABLED = new Preferences.Key<>("tunnel_ipv6_enabled");
    public static final Preferences.Key<Boolean> MTU_AUTO = new Preferences.Key<>("tunnel_mtu_auto");
    public static final Preferences.Key<Boolean> FAKE_DNS_ENABLED = new Preferences.Key<>("tunnel_fake_dns_enabled");
    public static final Preferences.Key<Boolean> ADS_BLOCK_ENABLED = new Preferences.Key<>("tunnel_ads_block_enabled");
    public static final Preferences.Key<Boolean> KILL_SWITCH_ENABLED = new Preferences.Key<>("tunnel_kill_switch_enabled");
    public static final Preferences.Key<Boolean> ALLOW_LAN = new Preferences.Key<>("tunnel_allow_lan");
    /**
     * This is the only integer key here. Nothing in this class bounds its value.
     */
    public static final Preferences.Key<Integer> CORE_MEMORY_LIMIT_MB = new Preferences.Key<>("tunnel_core_memory_limit_mb");
    public static final Preferences.Key<Boolean> TLS_FRAGMENT_ENABLED = new Preferences.Key<>("tunnel_tls_fragment_enabled");
    public static final Preferences.Key<String> UTLS_FINGERPRINT = new Preferences.Key<>("tunnel_utls_fingerprint");
    public static final Preferences.Key<String> CUSTOM_DNS = new Preferences.Key<>("tunnel_custom_dns");
    public static final Preferences.Key<String> PING_TEST_URL = new Preferences.Key<>("tunnel_ping_test_url");
    public static final Preferences.Key<Boolean> AUTO_SERVER_ENABLED = new Preferences.Key<>("tunnel_auto_server_enabled");
}
