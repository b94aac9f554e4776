package app.subscription

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object RoutingSettingsKeys {
    val modeKey = stringPreferencesKey("routing_mode")
    val customDomainsKey = stringPreferencesKey("routing_custom_domains")
    // Переключатель «обход LAN+RU» в режиме подписки (false по умолчанию).
    val subBypassKey = booleanPreferencesKey("routing_sub_bypass_lan_ru_v2")
    // Добавочные домены (customDomains) в режиме подписки (false по умолчанию).
    val subCustomDomainsKey = booleanPreferencesKey("routing_sub_custom_domains")

    @JvmStatic
    fun parseDomains(raw: String): List<String> =
        raw.split('\n', ',', ';', ' ')
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .map { it.lowercase() }
            .distinct()
}
