/*
 * Builds pieces of an outbound settings JSON tree from one parsed profile, and each instance's
 * kind picks which piece it writes. A caller invokes a writer with the builder that piece belongs
 * in, which is an object or an array builder depending on the kind, and the writer fills it in
 * place and returns Unit. Larger pieces nest by creating a new writer for the same node with
 * another kind and invoking it inside putJsonObject or putJsonArray. One call on a kind such as 8,
 * 9, 16, 17 or 18 therefore produces a whole subtree. Missing profile values either fall back to
 * fixed defaults or are left out.
 */
package app.config3

import app.subscription2.ParsedProfileConfig
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal class OutboundSettingsWriter(
    private val node: ParsedProfileConfig,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Passing the wrong builder type for the kind fails at the cast with a ClassCastException
     * before anything is written.
     */
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val b = p as JsonObjectBuilder
                b.put("type", "http")
                b.putJsonObject("request") {
                     OutboundSettingsWriter(node, 5).invoke(this)
                }
            }

            1 -> {
                val b = p as JsonArrayBuilder
                val user = buildJsonObject {
                    // A null credential becomes an empty id rather than dropping the key; alterId
                    // is written as stored and level is fixed at 8.
                    put("id", node.credential.orEmpty())
                    put("alterId", node.vmessAlterId)
                    put("security", node.vmessSecurity ?: "auto")
                    put("level", 8)
                }
                b.add(user)
            }

            2 -> {
                val b = p as JsonObjectBuilder
                // Kinds 2 and 3 write the same header type; kind 18 nests kind 2 and kind 17 nests
                // kind 3.
                b.put("type", node.headerType ?: "none")
            }

            3 -> {
                val b = p as JsonObjectBuilder
                b.put("type", node.headerType ?: "none")
            }

            4 -> {
                val b = p as JsonArrayBuilder
                for (value in node.alpn) {
                    b.add(JsonPrimitive(value))
                }
            }

            5 -> {
                val b = p as JsonObjectBuilder
                b.put("version", "1.1")
                b.put("method", node.httpMethod ?: "GET")
                b.putJsonArray("path") {
                    OutboundSettingsWriter(node, 6).invoke(this)
                }
                b.putJsonObject("headers") {
                    OutboundSettingsWriter(node, 7).invoke(this)
                }
            }

            6 -> {
                val b = p as JsonArrayBuilder
                // Splits on commas, trims and drops empty pieces, so "/a, ,/b" gives ["/a","/b"],
                // while null or " , " gives no paths and the array falls back to a single "/".
                val paths = node.path
                    ?.split(',')
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    .orEmpty()
                if (paths.isEmpty()) {
                    b.add(JsonPrimitive("/"))
                } else {
                    for (path in paths) {
                        b.add(JsonPrimitive(path))
                    }
                }
            }

            7 -> {
                val b = p as JsonObjectBuilder
                val host = node.hostHeader
                    ?.split(',')
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    .orEmpty()
                // The Host key is left out entirely when no non-empty name remains; "a.com, b.com"
                // gives {"Host":["a.com","b.com"]}.
                if (host.isNotEmpty()) {
                    b.put("Host", buildJsonArray {
                        for (value in host) add(JsonPrimitive(value))
                    })
                }
            }

            8 -> {
                val b = p as JsonObjectBuilder
                // The chain 8 → 14 → 1 writes one vnext server entry that holds one user.
                b.putJsonArray("vnext") {
                    OutboundSettingsWriter(node, 14).invoke(this)
                }
            }

            9 -> {
                val b = p as JsonObjectBuilder
                b.putJsonArray("servers") {
                    OutboundSettingsWriter(node, 15).invoke(this)
                }
            }

            10 -> {
                val b = p as JsonObjectBuilder
                b.putJsonArray("servers") {
                    OutboundSettingsWriter(node, 12).invoke(this)
                }
            }

            11 -> {
                val b = p as JsonObjectBuilder
                b.putJsonArray("servers") {
                    OutboundSettingsWriter(node, 13).invoke(this)
                }
            }

            12 -> {
                val b = p as JsonArrayBuilder
                b.add(buildJsonObject {
                    put("address", node.serverAddress)
                    put("port", node.serverPort)
                    node.credential?.takeIf { it.isNotBlank() }?.let { put("user", it) }
                    // user and pass appear only when non-blank, and pass is taken from
                    // node.method; kind 13 writes the same entry without the level field.
                    node.method?.takeIf { it.isNotBlank() }?.let { put("pass", it) }
                    put("level", 8)
                })
            }

            13 -> {
                val b = p as JsonArrayBuilder
                b.add(buildJsonObject {
                    put("address", node.serverAddress)
                    put("port", node.serverPort)
                    node.credential?.takeIf { it.isNotBlank() }?.let { put("user", it) }
                    node.method?.takeIf { it.isNotBlank() }?.let { put("pass", it) }
                })
            }

            14 -> {
                val b = p as JsonArrayBuilder
                b.add(buildJsonObject {
                    put("address", node.serverAddress)
                    put("port", node.serverPort)
                    putJsonArray("users") {
                        OutboundSettingsWriter(node, 1).invoke(this)
                    }
                })
            }

            15 -> {
                val b = p as JsonArrayBuilder
                b.add(buildJsonObject {
                    put("address", node.serverAddress)
                    put("port", node.serverPort)
                    // An unset method defaults to aes-128-gcm, and an unset credential becomes an
                    // empty password.
                    put("method", node.method ?: "aes-128-gcm")
                    put("password", node.credential.orEmpty())
                    put("level", 8)
                })
            }

            16 -> {
                val b = p as JsonObjectBuilder
                b.putJsonObject("header") {
                    OutboundSettingsWriter(node, 0).invoke(this)
                }
            }

            17 -> {
                val b = p as JsonObjectBuilder
                // seed is omitted when null or blank; the header comes from kind 3.
                node.kcpSeed?.takeIf { it.isNotBlank() }?.let { b.put("seed", it) }
                b.putJsonObject("header") {
                    OutboundSettingsWriter(node, 3).invoke(this)
                }
            }

            18 -> {
                val b = p as JsonObjectBuilder
                b.put("security", node.quicSecurity ?: "none")
                b.put("key", node.quicKey.orEmpty())
                b.putJsonObject("header") {
                    OutboundSettingsWriter(node, 2).invoke(this)
                }
            }

            19 -> {
                val b = p as JsonObjectBuilder
                // Unlike kind 6, the path is used whole without splitting, and host is always
                // written, as an empty array when hostHeader is null or has only blank pieces.
                b.put("path", node.path ?: "/")
                b.put("host", buildJsonArray {
                    node.hostHeader?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { add(JsonPrimitive(it)) }
                })
            }

            else -> {
                // Every kind outside 0–19 lands here. serviceName falls back to path and then to
                // empty, multiMode is true only for an exact "multi" mode, and the two timeouts
                // are fixed at 60 and 20.
                val b = p as JsonObjectBuilder
                b.put("serviceName", node.serviceName ?: node.path.orEmpty())
                b.put("authority", node.authority.orEmpty())
                b.put("multiMode", node.mode == "multi")
                b.put("idle_timeout", 60)
                b.put("health_check_timeout", 20)
            }
        }
        return Unit
    }
}
