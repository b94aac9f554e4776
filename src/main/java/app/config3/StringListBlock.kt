/*
 * Writes each string in values into a JSON array as a primitive, keeping list order and
 * duplicates; every variant, including the fallback, runs the same loop, so the variant has no
 * effect on the output.
 */
package app.config3

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonPrimitive

internal class StringListBlock(
    private val variant: Int,
    private val values: List<String>,
) : (Any?) -> Unit {

    override fun invoke(objectBuilder: Any?) {
        // A receiver other than a JsonArrayBuilder throws ClassCastException before any value is
        // added.
        val array = objectBuilder as JsonArrayBuilder
        when (this.variant) {
            0 -> for (value in this.values) { array.add(JsonPrimitive(value)) }
            4 -> for (value in this.values) { array.add(JsonPrimitive(value)) }
            6 -> for (value in this.values) { array.add(JsonPrimitive(value)) }
            2 -> for (value in this.values) { array.add(JsonPrimitive(value)) }
            3 -> for (value in this.values) { array.add(JsonPrimitive(value)) }
            5 -> for (value in this.values) { array.add(JsonPrimitive(value)) }
            else -> for (value in this.values) { array.add(JsonPrimitive(value)) }
        }
    }
}
