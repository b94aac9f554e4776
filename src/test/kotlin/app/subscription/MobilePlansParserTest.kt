/*
 * Parses a plans JSON object with MobilePlansParser and checks that the complete plan survives
 * while the parser's defaults fill in what the input lacks.
 */
package app.subscription

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class MobilePlansParserTest {
    @Test
    fun plansWithDefaults() {
        val data = Json.parseToJsonElement(
            """{"plans":[{"id":"m1","title":"Month","priceRub":199,"features":["a","b"]},{"title":"no id"}]}""",
        ).jsonObject
        val plans = MobilePlansParser.parse(data)
        // single() throws if the id-less entry were kept. The input carries no currency or top-up
        // limits, so RUB and 100..100000 come from defaults.
        val only = (plans.plans as List<*>).single() as app.billing.MobilePlan
        assertEquals("m1", only.planId)
        assertEquals("Month", only.title)
        assertEquals(199, only.priceRub)
        assertEquals(listOf("a", "b"), only.features)
        assertEquals("RUB", plans.currency)
        assertEquals(100 to 100_000, plans.topup.minAmountRub to plans.topup.maxAmountRub)
    }
}
