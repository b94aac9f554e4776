/*
 * Writes a MobilePlans object into MutablePreferences as one JSON string with currency, a plans
 * array and a topup object holding the minimum and maximum amounts.
 */
package app.subscription

import androidx.datastore.preferences.core.MutablePreferences
import app.config.LambdaDispatcher
import app.billing.MobilePlans
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Сериализует [MobilePlans] в JSON-строку и кладёт в DataStore
 * под ключ [PlansRepository.plansKey]. Чтение обратно идёт через
 * [PlansParser.parse].
 */
@Suppress("UNCHECKED_CAST")
class PlansJsonWriter(
    private val store: app.subscription.PlansRepository,
    private val plans: MobilePlans
) {
    /**
     * Only changes the given MutablePreferences; whether the change is saved depends on the caller
     * that supplied it.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        val raw = buildJsonObject {
            put("currency", plans.currency)
            // The plans array is filled by a LambdaDispatcher built from 11 and plans, cast
            // unchecked to a JsonArrayBuilder lambda, which the class-level suppression covers.
            putJsonArray("plans", LambdaDispatcher(11, plans) as JsonArrayBuilder.() -> Unit)
            put("topup", buildJsonObject {
                put("minAmountRub", plans.topup.minAmountRub)
                put("maxAmountRub", plans.topup.maxAmountRub)
            })
        }
        // Overwrites any earlier value under the repository's plansKey with the compact JSON text.
        prefs[store.plansKey] = raw.toString()
    }
}
