/*
 * Writes an outbound's security settings object in one of two shapes, chosen by which constructor
 * was used: kind 0 takes the node first, and kind 1 takes it last. Both shapes fill the given
 * JsonObjectBuilder in place and return Unit.
 */
package app.config3

import app.subscription2.ParsedProfileConfig
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal class TlsSettingsWriter private constructor(
    private val kind: Int,
    private val serverName: String?,
    private val fingerprint: String?,
    private val node: ParsedProfileConfig,
) : (Any?) -> Any? {

    constructor(node: ParsedProfileConfig, serverName: String?, fingerprint: String?) : this(0, serverName, fingerprint, node)
    constructor(serverName: String?, fingerprint: String?, node: ParsedProfileConfig) : this(1, serverName, fingerprint, node)

    override fun invoke(p: Any?): Any? {
        val b = p as JsonObjectBuilder
        when (kind) {
            0 -> {
                b.put("allowInsecure", node.allowInsecure)
                // serverName is written whenever it is non-null, even if blank, while fingerprint
                // must be non-blank; alpn is added only when the profile lists at least one value,
                // through OutboundSettingsWriter kind 4.
                serverName?.let { b.put("serverName", it) }
                fingerprint?.takeIf { it.isNotBlank() }?.let { b.put("fingerprint", it) }
                if (node.alpn.isNotEmpty()) {
                    b.putJsonArray("alpn") {
                        OutboundSettingsWriter(node, 4).invoke(this)
                    }
                }
            }

            else -> {
                serverName?.let { b.put("serverName", it) }
                fingerprint?.takeIf { it.isNotBlank() }?.let { b.put("fingerprint", it) }
                // Each key field is added only when non-blank, so an empty profile value leaves
                // the key out rather than writing an empty string.
                node.publicKey?.takeIf { it.isNotBlank() }?.let { b.put("publicKey", it) }
                node.shortId?.takeIf { it.isNotBlank() }?.let { b.put("shortId", it) }
                node.spiderX?.takeIf { it.isNotBlank() }?.let { b.put("spiderX", it) }
            }
        }
        return Unit
    }
}
