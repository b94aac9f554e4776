/*
 * Shares a pretty-printing JSON encoder and the two DNS tag names.
 */
package app.config3

import kotlinx.serialization.json.Json

internal object ConfigDefaults {
    val json = Json { prettyPrint = true }
    val dnsTags: Set<String> = setOf("dns", "fakedns")
}
