/*
 * Shared JSON parser that skips unknown keys and accepts lenient input, plus a volatile cache map.
 */
package app.subscription2

import kotlinx.serialization.json.Json

internal object JsonCodec {
    @Volatile
    var cache: Map<String, Any> = emptyMap()

    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
