package app.subscription

import androidx.datastore.preferences.core.stringPreferencesKey
import app.billing.MobilePlans
import app.di.ApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.jsonObject

/**
 * Кэш тарифов в DataStore: JSON-строка под ключом [plansKey].
 */
class PlansRepository(
    internal val api: ApiClient,
) {
    /**
     * PlansJsonWriter writes under this key, so renaming it orphans the existing cache.
     */
    val plansKey = stringPreferencesKey("mobile_plans_json")

    /** Прямое чтение кэша (без обновления с сети). */
    suspend fun loadPlans(): MobilePlans? {
        // Reads a single snapshot of the store; later edits are not observed.
        val cached = api.dataStore.data.map { it[plansKey] }.first() ?: return null
        if (cached.isBlank()) return null
        // Malformed or outdated JSON yields null instead of throwing, just like a missing or blank
        // cache.
        return runCatching {
            PlansParser.parse(PlansParser.json.parseToJsonElement(cached).jsonObject)
        }.getOrNull()
    }
}
