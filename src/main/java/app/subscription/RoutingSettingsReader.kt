/*
 * Builds RoutingSettings from preferences. A missing or unknown mode name falls back to
 * SUBSCRIPTION, and both subscription toggles default to false.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences
import app.billing.RoutingMode
import app.billing.RoutingSettings

/**
 * Custom domains are split on newlines, commas, semicolons and spaces, then trimmed, lowercased
 * and de-duplicated, so "A.com, a.com" gives ["a.com"].
 */
internal fun readRoutingSettings(prefs: Preferences): RoutingSettings =
    RoutingSettings(
        mode = prefs[RoutingSettingsKeys.modeKey]
            ?.let { runCatching { RoutingMode.valueOf(it) }.getOrNull() }
            ?: RoutingMode.SUBSCRIPTION,
        customDomains = RoutingSettingsKeys.parseDomains(prefs[RoutingSettingsKeys.customDomainsKey].orEmpty()),
        subscriptionBypassLanRu = prefs[RoutingSettingsKeys.subBypassKey] ?: false,
        subscriptionCustomDomains = prefs[RoutingSettingsKeys.subCustomDomainsKey] ?: false,
    )
