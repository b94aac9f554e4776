package app.subscription

import androidx.datastore.preferences.core.edit
import app.billing.MobilePlans
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** PlansRepository's name for the plans parser; [json] reads the cached text. */
object PlansParser {
    /**
     * Unknown keys are ignored and null or wrong-typed values are coerced to defaults, so a cache
     * with extra or stale fields still decodes.
     */
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    fun parse(data: JsonObject): MobilePlans = MobilePlansParser.parse(data)
}

/**
 * Stores [plans] as the cache [PlansRepository.loadPlans] reads (ResultLoader calls it after each
 * fetch); [PlansJsonWriter] writes the fields [MobilePlansParser] reads, so a cached list parses back
 * equal.
 */
suspend fun PlansRepository.writeCache(plans: MobilePlans) {
    // The whole cache is written in one DataStore edit, so a reader never sees a half-written
    // list.
    api.dataStore.edit { PlansJsonWriter(this, plans)(it) }
}
