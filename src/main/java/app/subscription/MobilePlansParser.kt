/*
 * Builds MobilePlans from an already parsed JSON object, reading each field by hand and using
 * defaults for anything missing or of the wrong shape. Plans come from the "plans" array, topup
 * bounds from the "topup" object, and the currency from "currency", which defaults to "RUB".
 */
package app.subscription

import app.billing.MobilePlan
import app.billing.MobilePlans
import app.billing.MobileTopup
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

object MobilePlansParser {

    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    fun parse(data: JsonObject): MobilePlans {
        // A missing or non-array "plans" gives an empty list. Entries that are not objects or have
        // no id are dropped, so {"title":"x"} is skipped.
        val plans = (data["plans"] as? JsonArray)?.mapNotNull { item ->
            val obj = item as? JsonObject ?: return@mapNotNull null
            MobilePlan(
                id = obj["id"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null,
                title = obj["title"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                subtitle = obj["subtitle"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                priceRub = obj["priceRub"]?.jsonPrimitive?.intOrNull ?: 0,
                pricePerMonth = obj["pricePerMonth"]?.jsonPrimitive?.intOrNull ?: 0,
                periodDays = obj["periodDays"]?.jsonPrimitive?.intOrNull ?: 0,
                deviceLimit = obj["deviceLimit"]?.jsonPrimitive?.intOrNull ?: 0,
                traffic = obj["traffic"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                discount = obj["discount"]?.jsonPrimitive?.intOrNull ?: 0,
                features = (obj["features"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }
                    ?: emptyList(),
            )
        }.orEmpty()

        val topupObj = data["topup"] as? JsonObject
        val topup = MobileTopup(
            minAmountRub = topupObj?.get("minAmountRub")?.jsonPrimitive?.intOrNull ?: 100,
            maxAmountRub = topupObj?.get("maxAmountRub")?.jsonPrimitive?.intOrNull ?: 100_000,
        )

        return MobilePlans(
            currency = data["currency"]?.jsonPrimitive?.contentOrNull ?: "RUB",
            plans = plans,
            topup = topup,
        )
    }
}
