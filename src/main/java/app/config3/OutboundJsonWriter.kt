/*
 * Fills a JSON object builder with transport fields from a parsed profile, and an integer fixed at
 * construction picks which fields are written. Values 0 and 1 write host and path only. Any other
 * value also adds mode and extra when they are present. The builder arrives as Any? so the class
 * can act as a (Any?) -> Any? callback, and it returns Unit.
 */
package app.config3

import app.subscription2.ParsedProfileConfig
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

internal class OutboundJsonWriter(
    private val `$streamSettings`: ConfigBuilder,
    private val `$this_buildOutbound_outbound`: ParsedProfileConfig,
    private val `$this_buildOutbound`: Int,
) : (Any?) -> Any? {
    override fun invoke(server: Any?): Any? {
        // A non-JsonObjectBuilder argument throws ClassCastException here.
        val obtain = server as JsonObjectBuilder  // invoked on JsonObjectBuilder
        when (`$this_buildOutbound`) {
            0, 1 -> {
                obtain.put("host", `$streamSettings`.transportHost(`$this_buildOutbound_outbound`))
                val key = `$this_buildOutbound_outbound`.key
                // A null key falls back to "/", so path is written every time.
                obtain.put("path", key ?: "/")
            }
            else -> {
                obtain.put("host", `$streamSettings`.transportHost(`$this_buildOutbound_outbound`))
                val key2 = `$this_buildOutbound_outbound`.key
                obtain.put("path", key2 ?: "/")
                val key3 = `$this_buildOutbound_outbound`.mode
                // A null or blank mode is left out rather than written.
                key3?.takeIf { !it.isBlank() }?.let {
                    obtain.put("mode", it)
                }
                val key4 = `$this_buildOutbound_outbound`.extra
                val key5 = key4?.takeIf { !it.isBlank() }
                if (key5 != null) {
                    // Unparseable extra JSON is skipped
                    val key6 = runCatching {
                        // Parse errors are caught by runCatching and become null, so bad extra
                        // text drops the field instead of failing the build.
                        `$streamSettings`.json.parseToJsonElement(key5)
                    }.getOrNull()
                    if (key6 != null) {
                        obtain.put("extra", key6)
                    }
                }
            }
        }
        return Unit
    }
}
