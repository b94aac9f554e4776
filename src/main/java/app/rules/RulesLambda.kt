package app.rules

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement

/** Writes the routing rules: the domain rules, then the IP rules. */
class RulesLambda(val rules: ArrayList<*>, val ipRules: ArrayList<*>) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        // Domain rules are written before IP rules. An element that is not a JsonElement throws
        // ClassCastException.
        for (rule in rules) builder.add(rule as JsonElement)
        for (rule in ipRules) builder.add(rule as JsonElement)
    }
}
