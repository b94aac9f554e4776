/*
 * Turns one pasted share link or JSON config into a ParsedProfileConfig, or null when it cannot.
 * parse trims the input. Text starting with "{" takes the custom-JSON path, which reads a display
 * name from "remarks" and a host and port from findOutboundAddress. Anything else is routed by its
 * lowercased URL scheme, through ProtocolRegistry.schemeTypes, to one per-protocol parser. Each
 * parser wraps its work in runCatching, so exceptions from JSON, base64 or endpoint checks become
 * null. The only state is the shared Json instance, so calls need no particular order.
 */
package app.subscription2

import app.billing.OutboundType
import app.codec.Base64Codec
import app.util.HostChecks
import androidx.datastore.preferences.protobuf.k0_2
import java.io.IOException
import java.util.Locale
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ShareLinkParser {
    val json = Json { ignoreUnknownKeys = true }

    fun parse(rawInput: String): ParsedProfileConfig? {
        val raw = rawInput.trim()
        if (raw.isEmpty()) return null
        // The custom-JSON branch never returns null: if parsing fails, the name falls back to
        // "Custom JSON", the host to "custom" and the port to 0.
        return when {
            raw.startsWith("{") -> {
                val remarks = runCatching {
                    json.parseToJsonElement(raw).jsonObject["remarks"]?.primitiveContentOrNull()
                }.getOrNull()?.takeIf(String::isNotBlank)
                val outboundAddress = runCatching { findOutboundAddress(raw) }.getOrNull()
                ParsedProfileConfig(
                    name = remarks ?: "Custom JSON",
                    type = OutboundType.CUSTOM,
                    host = outboundAddress?.first ?: "custom",
                    port = outboundAddress?.second ?: 0,
                    rawLink = raw,
                    isCustomJson = true,
                )
            }
            else -> {
                val protocol = ProtocolRegistry.schemeTypes[raw.substringBefore("://", "").lowercase(Locale.ROOT)] ?: return null
                when (protocol) {
                    // A link whose scheme maps to CUSTOM yields null; only the JSON branch builds
                    // CUSTOM profiles.
                    OutboundType.CUSTOM -> null
                    OutboundType.VMESS -> parseVmess(raw)
                    OutboundType.SHADOWSOCKS -> parseShadowsocks(raw)
                    OutboundType.TROJAN, OutboundType.VLESS -> parseStandardLink(raw, protocol)
                    OutboundType.SOCKS, OutboundType.HTTP -> parseUserPassLink(raw, protocol)
                }
            }
        }
    }

    private fun parseShadowsocks(raw: String): ParsedProfileConfig? = runCatching {
        val payload = raw.substringAfter("://")
        val core = payload.substringBefore('#', payload)
        // A blank label after "#" is dropped, so the name falls back to "Shadowsocks <host>".
        val label = payload.substringAfter('#', "").takeIf { it.isNotBlank() }?.let { k0_2.U(it, false) }
        // An "@" before "#" selects the form with user info in the URL. Otherwise the core, cut at
        // any "?", is base64 text whose decoded form parseEndpoint splits.
        val endpoint = if (core.contains("@")) parseShadowsocksEndpoint(core) else parseEndpoint(Base64Codec.decode(core.substringBefore("?", core)))
        // Anything requireValidEndpoint throws is caught by runCatching, so the link yields null.
        HostChecks.requireValidEndpoint(endpoint.port, endpoint.host)
        ParsedProfileConfig(
            name = label ?: "Shadowsocks ${endpoint.host}",
            type = OutboundType.SHADOWSOCKS,
            host = endpoint.host,
            port = endpoint.port,
            rawLink = raw,
            credential = endpoint.password.ifBlank { null },
            secondaryCredential = endpoint.method.ifBlank { null },
        )
    }.getOrNull()

    private fun parseVmess(raw: String): ParsedProfileConfig? = runCatching {
        // This local json shadows the parser field for the rest of the block; its own initializer
        // still reads the field, because a local is not in scope there.
        val json = json.parseToJsonElement(Base64Codec.decode(raw.substringAfter("://"))).jsonObject
        // "add" wins over "address"; when both are missing, "unknown" and port 0 go to
        // requireValidEndpoint unchanged.
        val host = json["add"]?.primitiveContentOrNull() ?: json["address"]?.primitiveContentOrNull() ?: "unknown"
        val port = json["port"]?.primitiveContentOrNull()?.toIntOrNull() ?: 0
        HostChecks.requireValidEndpoint(port, host)
        // The fallback name uses the host as written, before normalizeHost is applied below.
        val name = json["ps"]?.primitiveContentOrNull().orEmpty().ifBlank { "VMess $host" }
        // network is kept because path doubles as the gRPC service name only when network is
        // exactly "grpc".
        val network = json["net"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() }
        val path = json["path"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() }
        // tlsMode keeps only "tls" or "reality" after lowercasing, and any other value becomes
        // null. allowInsecure is true only for "1" or "true" in any case. "extra" is stored via
        // toString, so it stays serialized JSON text rather than primitive content.
        ParsedProfileConfig(
            name = name,
            type = OutboundType.VMESS,
            host = HostChecks.normalizeHost(host),
            port = port,
            rawLink = raw,
            credential = json["id"]?.primitiveContentOrNull(),
            transport = network,
            headerType = json["type"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            requestPath = path,
            requestHost = json["host"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() }?.joinHosts(),
            requestServiceName = path?.takeIf { network == "grpc" },
            tlsMode = json["tls"]?.primitiveContentOrNull()?.lowercase(Locale.ROOT).toTlsMode(),
            serverName = json["sni"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() }?.let { HostChecks.normalizeHost(it) },
            alpn = json["alpn"]?.primitiveContentOrNull().orEmpty().split(",").map(String::trim).filter(String::isNotBlank),
            fingerprint = json["fp"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            allowInsecure = setOf("1", "true").contains(json["allowInsecure"]?.primitiveContentOrNull()?.lowercase(Locale.ROOT)),
            realityPublicKey = json["pbk"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            realityShortId = json["sid"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            realitySpiderX = json["spx"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            alterId = json["aid"]?.primitiveContentOrNull()?.toIntOrNull() ?: 0,
            vmessSecurity = json["scy"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            quicSecurity = json["quicSecurity"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            quicKey = json["key"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            kcpSeed = json["seed"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            xhttpMode = json["mode"]?.primitiveContentOrNull()?.takeIf { it.isNotBlank() },
            xhttpExtra = json["extra"]?.toString(),
        )
    }.getOrNull()

    /**
     * Shared by Trojan and VLESS links. The credential comes from the URL user info, and every
     * other option comes from the query string.
     */
    fun parseStandardLink(raw: String, protocol: OutboundType): ParsedProfileConfig? = runCatching {
        val endpoint = k0_2.T(raw)
        // With duplicate query keys the last value wins, because parseQuery builds its map with
        // toMap.
        val query = endpoint.query.parseQuery()
        HostChecks.requireValidEndpoint(endpoint.port, endpoint.host)
        // Unlike VMess, "security" is copied as given. Reality settings accept either the short
        // key or the long alias, for example "pbk" before "publicKey".
        ParsedProfileConfig(
            name = endpoint.fragment?.takeIf(String::isNotBlank)?.let { k0_2.U(it, false) } ?: "${protocol.name} ${endpoint.host}",
            type = protocol,
            host = HostChecks.normalizeHost(endpoint.host),
            port = endpoint.port,
            rawLink = raw,
            credential = endpoint.userInfo?.let { k0_2.U(it, false) },
            transport = query["type"]?.takeIf(String::isNotBlank),
            headerType = query["headerType"]?.takeIf(String::isNotBlank),
            requestPath = query["path"]?.takeIf(String::isNotBlank),
            requestHost = query["host"]?.takeIf(String::isNotBlank)?.joinHosts(),
            requestServiceName = query["serviceName"]?.takeIf(String::isNotBlank),
            requestAuthority = query["authority"]?.takeIf(String::isNotBlank)?.let { HostChecks.normalizeHost(it) },
            tlsMode = query["security"]?.takeIf(String::isNotBlank),
            serverName = query["sni"]?.takeIf(String::isNotBlank)?.let { HostChecks.normalizeHost(it) },
            alpn = query["alpn"].orEmpty().split(",").map(String::trim).filter(String::isNotBlank),
            fingerprint = query["fp"]?.takeIf(String::isNotBlank),
            allowInsecure = setOf("1", "true").contains(query["allowInsecure"]?.lowercase(Locale.ROOT)),
            flow = query["flow"]?.takeIf(String::isNotBlank),
            packetEncoding = query["packetEncoding"]?.takeIf(String::isNotBlank),
            realityPublicKey = query["pbk"]?.takeIf(String::isNotBlank) ?: query["publicKey"]?.takeIf(String::isNotBlank),
            realityShortId = query["sid"]?.takeIf(String::isNotBlank) ?: query["shortId"]?.takeIf(String::isNotBlank),
            realitySpiderX = query["spx"]?.takeIf(String::isNotBlank) ?: query["spiderX"]?.takeIf(String::isNotBlank),
            quicSecurity = query["quicSecurity"]?.takeIf(String::isNotBlank),
            quicKey = query["key"]?.takeIf(String::isNotBlank),
            kcpSeed = query["seed"]?.takeIf(String::isNotBlank),
            method = query["method"]?.takeIf(String::isNotBlank),
            xhttpMode = query["mode"]?.takeIf(String::isNotBlank),
            xhttpExtra = query["extra"]?.takeIf(String::isNotBlank),
        )
    }.getOrNull()

    // Links whose user info is "user:password".
    private fun parseUserPassLink(raw: String, protocol: OutboundType): ParsedProfileConfig? = runCatching {
        val endpoint = k0_2.T(raw)
        HostChecks.requireValidEndpoint(endpoint.port, endpoint.host)
        // A missing user info becomes the empty string, so both credentials end up null.
        val userInfo = endpoint.userInfo?.let { k0_2.U(it, false) }.orEmpty()
        // Splitting happens at the first colon: "alice:pa:ss" gives "alice" and "pa:ss". "alice"
        // alone has no colon, so both substrings are empty and both credentials are null.
        ParsedProfileConfig(
            name = endpoint.fragment?.takeIf(String::isNotBlank)?.let { k0_2.U(it, false) } ?: "${protocol.name} ${endpoint.host}",
            type = protocol,
            host = endpoint.host,
            port = endpoint.port,
            rawLink = raw,
            credential = userInfo.substringBefore(":", "").ifBlank { null },
            secondaryCredential = userInfo.substringAfter(":", "").ifBlank { null },
        )
    }.getOrNull()

    // User info is URL-encoded "method:password", or base64 when that has no colon.
    @Throws(IOException::class)
    fun parseShadowsocksEndpoint(raw: String): ShadowsocksEndpoint {
        val uri = k0_2.T("ss://$raw")
        val userInfo = uri.userInfo ?: ""
        // If the k0_2.U result contains a colon it is used as is; otherwise the raw user info, not
        // that result, is base64 decoded.
        val decoded = k0_2.U(userInfo, false).let { if (it.contains(":")) it else Base64Codec.decode(userInfo) }
        // Ports not above zero collapse to 0, for example -1 becomes 0. "aes-256-gcm:pa:ss" splits
        // into method "aes-256-gcm" and password "pa:ss".
        return ShadowsocksEndpoint(port = uri.port.takeIf { it > 0 } ?: 0, method = decoded.substringBefore(":", ""), password = decoded.substringAfter(":", ""), host = uri.host)
    }

    /**
     * jsonPrimitive throws for objects and arrays; callers rely on their runCatching for that.
     * JsonNull gives null.
     */
    private fun JsonElement.primitiveContentOrNull(): String? = jsonPrimitive.contentOrNull
    private fun String?.toTlsMode(): String? = when (this) { "tls" -> "tls"; "reality" -> "reality"; else -> null }
    /**
     * Throws on malformed JSON or on an outbound that is not an object; parse catches both.
     */
    fun findOutboundAddress(raw: String): Pair<String, Int>? {
        val root = json.parseToJsonElement(raw).jsonObject
        val outbounds = root["outbounds"]?.jsonArray ?: return null
        // An outbound tagged "proxy" is preferred. Otherwise the first one with a protocol that is
        // present and is not freedom, blackhole or dns is used.
        val outbound = outbounds.map(JsonElement::jsonObject).let { candidates ->
            candidates.firstOrNull { it["tag"]?.primitiveContentOrNull() == "proxy" }
                ?: candidates.firstOrNull { it["protocol"]?.primitiveContentOrNull() !in setOf("freedom", "blackhole", "dns", null) }
        } ?: return null
        val settings = outbound["settings"]?.jsonObject ?: return null
        // "vnext" is checked before "servers", and only the first entry of either is read.
        val server = settings["vnext"]?.jsonArray?.firstOrNull()?.jsonObject
            ?: settings["servers"]?.jsonArray?.firstOrNull()?.jsonObject
            ?: return null
        val host = server["address"]?.primitiveContentOrNull() ?: return null
        val port = server["port"]?.primitiveContentOrNull()?.toIntOrNull() ?: 0
        // A blank address gives null, while a missing or non-numeric port gives 0.
        return host.takeIf(String::isNotBlank)?.let { it to port }
    }

    // Decoded legacy form "method:password@host:port"; the host may be a bracketed IPv6 address.
    fun parseEndpoint(raw: String): ShadowsocksEndpoint {
        // Splitting at the last "@" lets the password contain "@". With no "@" at all, the user
        // info is empty and the whole string is the address.
        val userInfo = raw.substringBeforeLast("@", "")
        val address = raw.substringAfterLast("@").trim()
        val (host, port) = if (address.startsWith("[")) {
            val bracketed = address.substringAfter("[", address)
            val inner = bracketed.substringBefore("]", bracketed)
            // "[::1]:8388" yields host "::1" and port 8388; "[::1]" with no port yields port 0.
            inner.ifBlank { "unknown" } to (address.substringAfter("]:", "").toIntOrNull() ?: 0)
        } else {
            address.substringBeforeLast(":", "unknown").ifBlank { "unknown" } to (address.substringAfterLast(":").toIntOrNull() ?: 0)
        }
        return ShadowsocksEndpoint(port = port, method = userInfo.substringBefore(":", ""), password = userInfo.substringAfter(":", ""), host = host)
    }

    /**
     * Entries without "=" or with a blank key are dropped, and a key with nothing after "=" maps
     * to the empty string. For "a=1&b&a=2" the result is {a=2}.
     */
    fun String?.parseQuery(): Map<String, String> { if (this.isNullOrBlank()) return emptyMap(); return split("&").mapNotNull { entry -> val key = entry.substringBefore("=", ""); if (key.isBlank()) null else k0_2.U(key, true) to k0_2.U(entry.substringAfter("=", ""), true) }.toMap() }
    /**
     * Trims each comma-separated host, so " a.com , b.com" becomes "a.com,b.com"; empty parts are
     * kept.
     */
    fun String.joinHosts(): String = split(',').joinToString(",") { it.trim() }
}
