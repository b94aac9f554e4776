/*
 * Builds TunnelSettings from Preferences: every flag, number and string gets a default when
 * absent, and the three string settings are checked before use.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.billing.TunnelSettings
import app.subscription.TunnelSettingsKeys.ADS_BLOCK_ENABLED
import app.subscription.TunnelSettingsKeys.ALLOW_LAN
import app.subscription.TunnelSettingsKeys.AUTO_SERVER_ENABLED
import app.subscription.TunnelSettingsKeys.CORE_MEMORY_LIMIT_MB
import app.subscription.TunnelSettingsKeys.CUSTOM_DNS
import app.subscription.TunnelSettingsKeys.FAKE_DNS_ENABLED
import app.subscription.TunnelSettingsKeys.IPV6_ENABLED
import app.subscription.TunnelSettingsKeys.KILL_SWITCH_ENABLED
import app.subscription.TunnelSettingsKeys.MTU_AUTO
import app.subscription.TunnelSettingsKeys.PING_TEST_URL
import app.subscription.TunnelSettingsKeys.TLS_FRAGMENT_ENABLED
import app.subscription.TunnelSettingsKeys.UTLS_FINGERPRINT
import app.util.StringUtils

/**
 * Without stored values mtuAuto and adsBlockEnabled read true, the other flags false and
 * coreMemoryLimitMb 0. utlsFingerprint is kept only when it is one of
 * TunnelSettings.utlsFingerprintOptions. customDns and pingTestUrl are kept when blank or when
 * StringUtils accepts them. Because isBlank passes whitespace, a stored "  " stays "  ", while a
 * pingTestUrl that isValidUrl rejects becomes "". The reader does not rewrite what is stored.
 */
object TunnelSettingsReader {
    // Недопустимые строковые значения сбрасываются в пустую строку.
    val reader: (Preferences) -> TunnelSettings = { prefs ->
        TunnelSettings(
            ipv6Enabled = prefs[IPV6_ENABLED] ?: false,
            mtuAuto = prefs[MTU_AUTO] ?: true,
            fakeDnsEnabled = prefs[FAKE_DNS_ENABLED] ?: false,
            adsBlockEnabled = prefs[ADS_BLOCK_ENABLED] ?: true,
            killSwitchEnabled = prefs[KILL_SWITCH_ENABLED] ?: false,
            allowLan = prefs[ALLOW_LAN] ?: false,
            coreMemoryLimitMb = prefs[CORE_MEMORY_LIMIT_MB] ?: 0,
            tlsFragmentEnabled = prefs[TLS_FRAGMENT_ENABLED] ?: false,
            utlsFingerprint = prefs[UTLS_FINGERPRINT].orEmpty().takeIf { it in TunnelSettings.utlsFingerprintOptions }.orEmpty(),
            customDns = prefs[CUSTOM_DNS].orEmpty().takeIf { it.isBlank() || StringUtils.isValidDns(it) }.orEmpty(),
            pingTestUrl = prefs[PING_TEST_URL].orEmpty().takeIf { it.isBlank() || StringUtils.isValidUrl(it) }.orEmpty(),
            autoServerEnabled = prefs[AUTO_SERVER_ENABLED] ?: false
        )
    }
}
