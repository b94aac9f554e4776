/*
 * Appends every entry of domains to a JSON array in list order, as "domain:" plus the name for
 * variant 0, "full:" plus the name for variant 1, and unchanged for any other variant; an empty
 * list adds nothing, and duplicates are kept.
 */
package app.config3

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonPrimitive

internal class DomainListBlock(
    private val variant: Int,
    private val domains: List<String>,
) : (Any?) -> Unit {

    override fun invoke(objectBuilder: Any?) {
        val array = objectBuilder as JsonArrayBuilder
        when (this.variant) {
            0 -> for (domain in this.domains) { array.add(JsonPrimitive("domain:$domain")) }
            1 -> for (domain in this.domains) { array.add(JsonPrimitive("full:$domain")) }
            else -> for (domain in this.domains) { array.add(JsonPrimitive(domain)) }
        }
    }
}
