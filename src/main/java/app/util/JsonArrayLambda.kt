package app.util

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement

/** Writes a list of JSON objects into an array (LambdaDispatcher kind 16, here for the balancers). */
@Suppress("UNUSED_PARAMETER")
class JsonArrayLambda(kind: Int, val elements: ArrayList<*>) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) {
        for (element in elements) builder.add(element as JsonElement)
    }
}
