/*
 * Builds the server part of Trojan and VLESS outbound settings from one parsed profile. Both write
 * a single server entry with address, port, credential and level 8; Trojan stores the credential
 * directly as password, while VLESS nests it in a one-element users list as id with encryption
 * none. The flow key is written only when a non-null flow is passed.
 */
package app.config3

import app.subscription2.ParsedProfileConfig
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

internal fun JsonObjectBuilder.trojanSettingsJson(
    server: ParsedProfileConfig,
    flow: String?,
) {
    putJsonArray("servers") {
        add(
            buildJsonObject {
                put("address", server.serverAddress)
                put("port", server.serverPort)
                // A null credential becomes an empty string rather than a JSON null.
                put("password", server.credential.orEmpty())
                put("level", 8)
                flow?.let { put("flow", it) }
            },
        )
    }
}

internal fun JsonObjectBuilder.vlessSettingsJson(
    server: ParsedProfileConfig,
    flow: String?,
) {
    putJsonArray("vnext") {
        add(
            buildJsonObject {
                put("address", server.serverAddress)
                put("port", server.serverPort)
                putJsonArray("users") {
                    add(
                        buildJsonObject {
                            put("id", server.credential.orEmpty())
                            put("encryption", "none")
                            put("level", 8)
                            flow?.let { put("flow", it) }
                        },
                    )
                }
            },
        )
    }
}
