/*
 * Applies an Int setting to a target that is passed in, where kind picks both the target type and
 * the entry written. Kinds 0–2 write clamped values into MutablePreferences. Kind 3 and every
 * other kind write into a JsonObjectBuilder. Kind 3 produces its nested object by invoking a
 * kind-4 writer, which lands in the else branch.
 */
package app.subscription

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class IntSettingWriter(val value: Int, val kind: Int) : (Any?) -> Unit {
    override operator fun invoke(target: Any?) {
        // If kind is paired with a target of the other type, the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val prefs = target as MutablePreferences
                // Clamped to the range 1–168, so for example 0 is stored as 1 and 500 as 168.
                prefs[AutoSyncKeys.INTERVAL_HOURS] = value.coerceIn(1, 168)
            }
            1 -> {
                val prefs = target as MutablePreferences
                // Clamped to the range -1–1024, and the same range applies to the XUDP value
                // below.
                prefs[MuxSettingsKeys.MUX_TCP_CONCURRENCY] = value.coerceIn(-1, 1024)
            }
            2 -> {
                val prefs = target as MutablePreferences
                prefs[MuxSettingsKeys.MUX_XUDP_CONCURRENCY] = value.coerceIn(-1, 1024)
            }
            3 -> {
                val builder = target as JsonObjectBuilder
                builder.putJsonObject("8") {
                    // Inside the builder lambda, this refers to the nested object builder, so the
                    // fixed fields and bufferSize end up under "8".
                    IntSettingWriter(value, 4).invoke(this)
                }
            }
            else -> {
                val builder = target as JsonObjectBuilder
                builder.put("handshake", 4)
                builder.put("connIdle", 1800)
                builder.put("uplinkOnly", 1)
                builder.put("downlinkOnly", 1)
                builder.put("bufferSize", value)
            }
        }
    }
}
