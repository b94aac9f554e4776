package app.subscription

import androidx.datastore.preferences.core.MutablePreferences
import app.billing.MobilePlans
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Сериализует [MobilePlans] в JSON-строку и кладёт в DataStore
 * под ключ [PlansRepository.plansKey]. Чтение обратно идёт через
 * [PlansParser.parse].
 */
class PlansJsonWriter(
    private val store: app.subscription.PlansRepository,
    private val plans: MobilePlans
) {
    /**
     * Runs inside a DataStore edit block and only writes the string. Committing the change is left
     * to the caller of edit.
     */
    suspend operator fun invoke(prefs: MutablePreferences) {
        // Field names here must match what PlansParser.parse reads, or cached plans will fail to
        // parse on load.
        val raw = buildJsonObject {
            put("currency", plans.currency)
            putJsonArray("plans") {
                plans.plans.forEach { plan ->
                    add(buildJsonObject {
                        put("id", JsonPrimitive(plan.id))
                        put("title", JsonPrimitive(plan.title))
                        // The description key is omitted entirely when it is null, rather than
                        // written as a JSON null.
                        plan.description?.let { put("description", JsonPrimitive(it)) }
                        put("priceRub", JsonPrimitive(plan.priceRub))
                        put("priceStars", JsonPrimitive(plan.priceStars))
                        put("durationDays", JsonPrimitive(plan.durationDays))
                        put("trafficLimitGb", JsonPrimitive(plan.trafficLimitGb))
                        put("hasDiscount", JsonPrimitive(plan.hasDiscount))
                        put("isPromo", JsonPrimitive(plan.isPromo))
                    })
                }
            }
            // Top-up limits are nested under their own object, separate from the plans array.
            put("topup", buildJsonObject {
                put("minAmountRub", plans.topup.minAmountRub)
                put("maxAmountRub", plans.topup.maxAmountRub)
            })
        }
        // Overwrites any previous cache with the full JSON text of the current plans.
        prefs[store.plansKey] = raw.toString()
    }
}
