package app.subscription

import androidx.datastore.preferences.core.edit
import app.billing.MobilePlan
import app.billing.MobilePlans
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** PlansRepository's name for the plans parser; [json] reads the cached text. */
object PlansParser {
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    fun parse(data: JsonObject): MobilePlans = SubscriptionParser.parse(data)
}

/**
 * Stores [plans] as the cache [PlansRepository.loadPlans] reads (ResultLoader calls it after each
 * fetch), in the fields [SubscriptionParser] reads, so a cached list parses back equal.
 */
suspend fun PlansRepository.writeCache(plans: MobilePlans) {
    val text = plansJson(plans).toString()
    api.dataStore.edit { it[plansKey] = text }
}

internal fun plansJson(plans: MobilePlans): JsonObject = buildJsonObject {
    put("currency", plans.currency)
    put("plans", buildJsonArray {
        @Suppress("UNCHECKED_CAST")
        for (plan in plans.plans as List<MobilePlan>) {
            add(buildJsonObject {
                put("id", plan.planId)
                put("title", plan.title)
                put("subtitle", plan.subtitle)
                put("priceRub", plan.priceRub)
                put("pricePerMonth", plan.pricePerMonth)
                put("periodDays", plan.periodDays)
                put("deviceLimit", plan.deviceLimit)
                put("traffic", plan.traffic)
                put("discount", plan.discount)
                put("features", buildJsonArray {
                    @Suppress("UNCHECKED_CAST")
                    for (feature in plan.features as List<String>) add(kotlinx.serialization.json.JsonPrimitive(feature))
                })
            })
        }
    })
    put("topup", buildJsonObject {
        put("minAmountRub", plans.topup.minAmountRub)
        put("maxAmountRub", plans.topup.maxAmountRub)
    })
}
