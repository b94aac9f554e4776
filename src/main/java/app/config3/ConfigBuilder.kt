/*
 * Assembles one Xray core JSON config from a stored profile plus the routing, mux and tunnel
 * settings, and returns it as a compact string inside RuntimeVpnConfig. build parses the profile
 * with the injected ProfileParser and validates it. It then writes log, stats, policy, inbounds,
 * outbounds, routing, dns, optional fakedns and observatory, in that order. Most pieces come from
 * numbered fragment writers of this package, which call back into the public helpers here
 * (buildOutbound, transportHost, isPlausibleHost, the create* builders, buildRoutingRules,
 * buildDnsServers). A custom JSON profile goes another way: its main outbound replaces the
 * generated proxy, and the rest of its config becomes provider extras.
 */
package app.config3

import app.billing.MuxSettings
import app.billing.OutboundType
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.billing.TunnelSettings
import app.billing.VpnProfile
import app.config.ConfigBuilderLambda
import app.subscription2.ParsedProfileConfig
import app.util.HostChecks
import app.util.isIpAddress
import app.util.isValidEntry
import app.validation.validationError
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** Turns the raw text of a profile into its parsed form (the share-link parser). */
fun interface ProfileParser {
    /**
     * Returns null when the text cannot be read; build turns that null into an
     * IllegalArgumentException naming the profile.
     */
    fun parse(raw: String): ParsedProfileConfig?
}

/**
 * Builds the Xray core config of a profile from the settings: the tun inbound; the proxy outbound,
 * auto-server fallbacks from the same subscription, TLS fragment, direct, block and dns outbounds;
 * routing by mode and custom domains (with the auto-server balancer); DNS and fake DNS; mux, TLS /
 * REALITY and socket options. The pieces are written by the fragment classes of this package.
 */
class ConfigBuilder(val parser: ProfileParser) {
    /**
     * In this file it only parses a custom profile's text in customConfigParts; it is public, so
     * fragment classes can reach it through the builder.
     */
    val json = Json { ignoreUnknownKeys = true }
    /**
     * No indentation, so the string handed to the core stays compact.
     */
    private val output = Json { prettyPrint = false }

    /**
     * Throws IllegalArgumentException when the profile cannot be parsed, fails validation, or is
     * custom JSON that is malformed or has no proxy outbound. kotlinx's SerializationException is
     * an IllegalArgumentException too.
     */
    fun build(
        profile: VpnProfile,
        routingSettings: RoutingSettings,
        muxSettings: MuxSettings,
        tunnelSettings: TunnelSettings,
        privateDnsActive: Boolean,
        subscriptionProfiles: List<VpnProfile>,
        pingResults: Map<String, Long>,
    ): RuntimeVpnConfig {
        val parsed = parser.parse(profile.rawConfig)
            ?: throw IllegalArgumentException("profile ${profile.name} cannot be read")
        // validationError gives a message or null; a message aborts the build with the profile
        // name in front.
        validationError(parsed)?.let { throw IllegalArgumentException("profile ${profile.name}: $it") }
        // With Android's Private DNS the system resolves past the tunnel's DNS, so fake DNS cannot work.
        val settings = if (privateDnsActive) tunnelSettings.copy(fakeDnsEnabled = false) else tunnelSettings
        // For custom profiles, first is the main outbound already retagged "proxy" and second is
        // everything else; plain share links give null here.
        val custom = if (parsed.isCustomJson || parsed.type == OutboundType.CUSTOM) customConfigParts(parsed.rawConfig) else null
        val extras = custom?.second
        // Provider extras count only in SUBSCRIPTION mode. In GLOBAL or CUSTOM_DOMAINS a custom
        // profile still gives its main outbound, but its routing, DNS, extra outbounds and
        // observatories are ignored.
        val providerExtras = extras?.takeIf { routingSettings.mode == RoutingMode.SUBSCRIPTION }
        // Fallbacks need both the auto-server setting and a non-custom profile, so custom configs
        // never get the balancer.
        val fallbacks = if (settings.autoServerEnabled && custom == null) {
            findFallbackServers(profile, parsed, subscriptionProfiles, pingResults)
        } else {
            emptyList()
        }
        // Passed to the routing writer and used below to decide whether a default observatory is
        // needed.
        val autoServer = fallbacks.isNotEmpty()

        val root = buildJsonObject {
            putJsonObject("log") { ConstantValueBlock(21).invoke(this) }
            putJsonObject("stats") {}
            putJsonObject("policy") {
                putJsonObject("system") {
                    put("statsOutboundUplink", true)
                    put("statsOutboundDownlink", true)
                }
            }
            // The TunConfigBlock variant is 2 with Private DNS and 0 otherwise; TunConfigBlock
            // gives the variants their meaning.
            putJsonArray("inbounds", TunConfigBlock(settings, this@ConfigBuilder, if (privateDnsActive) 2 else 0))
            val outbounds = buildJsonArray {
                OutboundsArrayWriter(this@ConfigBuilder, parsed, muxSettings, settings, fallbacks, routingSettings, providerExtras)
                    .invoke(this)
            }
            // Only a custom profile swaps out the entry tagged "proxy"; plain profiles keep the
            // array as OutboundsArrayWriter built it.
            put("outbounds", if (custom != null) replaceProxy(outbounds, custom.first) else outbounds)
            putJsonObject("routing") {
                // settings.fakeDnsEnabled is the adjusted value, so Private DNS also removes the
                // fake-DNS routing rule, keeping it in step with the dns and fakedns blocks.
                RoutingJsonWriter(this@ConfigBuilder, routingSettings, providerExtras, autoServer, settings, settings.fakeDnsEnabled)
                    .invoke(this)
            }
            put("dns", buildDns(settings, providerExtras))
            if (settings.fakeDnsEnabled) {
                putJsonArray("fakedns") {
                    add(buildJsonObject { put("ipPool", "198.18.0.0/15"); put("poolSize", 65535) })
                    // The second pool is added only with IPv6 on.
                    if (settings.ipv6Enabled) add(buildJsonObject { put("ipPool", "fc00::/18"); put("poolSize", 65535) })
                }
            }
            // The provider's observatory wins. Otherwise a default one is written only when
            // fallbacks exist. A plain link with auto-server off, or with no usable fallback, gets
            // no observatory.
            val observatory = providerExtras?.observatory ?: if (autoServer) defaultObservatory(settings) else null
            observatory?.let { put("observatory", it) }
            providerExtras?.burstObservatory?.let { put("burstObservatory", it) }
        }
        // The adjusted settings go back to the caller, so fakeDnsEnabled reads false when Private
        // DNS forced it off.
        return RuntimeVpnConfig(profile.id, profile.name, output.encodeToString(JsonObject.serializer(), root), settings)
    }

    /** Other valid profiles of the subscription for the auto-server balancer, fastest first. */
    private fun findFallbackServers(
        profile: VpnProfile,
        selected: ParsedProfileConfig,
        subscriptionProfiles: List<VpnProfile>,
        pingResults: Map<String, Long>,
    ): List<ParsedProfileConfig> {
        // ServerSelector kind 0 is used as a converter whose Any? result is cast to
        // ParsedProfileConfig?. Kind 1 is used as a predicate that is compared with true.
        val toParsed = ServerSelector(this, 0)
        val plausible = ServerSelector(this, 1)
        // Steps: drop the selected profile, the unreadable ones, the ones with the selected host
        // and port, and hosts that are neither an IP nor a plausible domain. Keep the first per
        // address and port, order by ping, and keep at most MAX_FALLBACKS. Pings are keyed by
        // server address, and negative or missing pings sort last; for example, a=120, b=-1, c=40
        // gives c, a, b. sortedBy is stable, so ties keep subscription order.
        return subscriptionProfiles.asSequence()
            .filter { it.id != profile.id }
            .mapNotNull { toParsed(it) as ParsedProfileConfig? }
            .filter { it.serverAddress != selected.serverAddress || it.serverPort != selected.serverPort }
            .filter { HostChecks.isIpAddress(it.serverAddress) || plausible(it.serverAddress) == true }
            .distinctBy { it.serverAddress to it.serverPort }
            .sortedBy { pingResults[it.serverAddress]?.takeIf { ms -> ms >= 0 } ?: Long.MAX_VALUE }
            .take(MAX_FALLBACKS)
            .toList()
    }

    /** A domain name that could be a server (not an IP, not a bare word). */
    fun isPlausibleHost(host: String): Boolean {
        // A trailing dot is dropped, so "example.com." is judged as "example.com"; input that is
        // blank after trimming is false.
        val value = host.trim().trimEnd('.')
        return value.isNotEmpty() && !HostChecks.isIpAddress(value) && HostChecks.isValidEntry(value)
    }

    /** The Host value of a ws / httpupgrade / xhttp transport: the first host given, else the SNI, else "". */
    fun transportHost(node: ParsedProfileConfig): String =
        node.hostHeader?.split(',')?.map { it.trim() }?.firstOrNull { it.isNotEmpty() }
            ?: node.sni?.trim()?.takeIf { it.isNotEmpty() }
            ?: ""

    /**
     * tag names the outbound for routing rules. Callers must not pass a CUSTOM node: its protocol
     * is written first, then the settings block throws.
     */
    fun buildOutbound(node: ParsedProfileConfig, mux: MuxSettings, settings: TunnelSettings, tag: String): JsonObject =
        buildJsonObject {
            put("tag", tag)
            put("protocol", protocolName(node.type))
            // A blank flow counts as none, so the mux check below still applies to it.
            val flow = node.flow?.trim()?.takeIf { it.isNotEmpty() }
            putJsonObject("settings") {
                when (node.type) {
                    OutboundType.VLESS -> vlessSettingsJson(node, flow)
                    OutboundType.TROJAN -> trojanSettingsJson(node, flow)
                    // OutboundSettingsWriter variants 8 to 11 write the VMess, Shadowsocks, SOCKS
                    // and HTTP settings blocks.
                    OutboundType.VMESS -> OutboundSettingsWriter(node, 8).invoke(this)
                    OutboundType.SHADOWSOCKS -> OutboundSettingsWriter(node, 9).invoke(this)
                    OutboundType.SOCKS -> OutboundSettingsWriter(node, 10).invoke(this)
                    OutboundType.HTTP -> OutboundSettingsWriter(node, 11).invoke(this)
                    OutboundType.CUSTOM -> throw IllegalArgumentException("a custom JSON profile has no single outbound")
                }
            }
            // streamSettings is always present, even for plain tcp without TLS.
            putJsonObject("streamSettings") { streamSettings(node, settings) }
            // Mux does not combine with an XTLS flow.
            if (mux.enabled && flow == null && node.type != OutboundType.SOCKS && node.type != OutboundType.HTTP) {
                putJsonObject("mux") {
                    put("enabled", true)
                    put("concurrency", mux.tcpConcurrency)
                    put("xudpConcurrency", mux.xudpConcurrency)
                    // UDP to port 443 is rejected instead of being carried over mux.
                    put("xudpProxyUDP443", "reject")
                }
            }
        }

    private fun JsonObjectBuilder.streamSettings(node: ParsedProfileConfig, settings: TunnelSettings) {
        // Transport aliases are normalised first; an unknown name falls back to tcp.
        when (transport(node.transportType)) {
            "ws" -> { put("network", "ws"); putJsonObject("wsSettings") { OutboundJsonWriter(this@ConfigBuilder, node, 0).invoke(this) } }
            "httpupgrade" -> { put("network", "httpupgrade"); putJsonObject("httpupgradeSettings") { OutboundJsonWriter(this@ConfigBuilder, node, 1).invoke(this) } }
            "xhttp" -> { put("network", "xhttp"); putJsonObject("xhttpSettings") { OutboundJsonWriter(this@ConfigBuilder, node, 2).invoke(this) } }
            "grpc" -> { put("network", "grpc"); putJsonObject("grpcSettings") { OutboundSettingsWriter(node, 20).invoke(this) } }
            "kcp" -> { put("network", "kcp"); putJsonObject("kcpSettings") { OutboundSettingsWriter(node, 17).invoke(this) } }
            "quic" -> { put("network", "quic"); putJsonObject("quicSettings") { OutboundSettingsWriter(node, 18).invoke(this) } }
            "h2" -> { put("network", "h2"); putJsonObject("httpSettings") { OutboundSettingsWriter(node, 19).invoke(this) } }
            else -> {
                put("network", "tcp")
                // A tcp header block is written only for the "http" header type; otherwise tcp has
                // no settings object.
                if (node.headerType == "http") putJsonObject("tcpSettings") { OutboundSettingsWriter(node, 16).invoke(this) }
            }
        }
        // SNI fallback: the explicit SNI, then the transport host, then the server address if it
        // is a domain. An IP server with neither SNI nor host leaves sni null, and the TLS writers
        // get that null.
        val sni = node.sni?.trim()?.takeIf { it.isNotEmpty() }
            ?: transportHost(node).takeIf { it.isNotEmpty() }
            ?: node.serverAddress.takeIf { isPlausibleHost(it) }
        // The node's fingerprint comes first, then the uTLS setting; REALITY goes further and
        // falls back to "chrome" when both are empty.
        val fingerprint = node.fingerprint?.trim()?.takeIf { it.isNotEmpty() } ?: settings.utlsFingerprint.takeIf { it.isNotBlank() }
        // Matched case-insensitively after trimming; a missing value or any other value, "none"
        // included, writes security "none".
        when (node.tlsSecurity?.trim()?.lowercase()) {
            "tls" -> {
                put("security", "tls")
                putJsonObject("tlsSettings") { TlsSettingsWriter(node, sni, fingerprint).invoke(this) }
            }
            "reality" -> {
                put("security", "reality")
                // For REALITY the TlsSettingsWriter constructor that takes SNI first is used; for
                // TLS it is the one that takes the node first.
                putJsonObject("realitySettings") { TlsSettingsWriter(sni, fingerprint ?: "chrome", node).invoke(this) }
            }
            else -> put("security", "none")
        }
        // Socket options are always written from the tunnel settings, whatever the security.
        putJsonObject("sockopt") { sockoptJson(settings) }
    }

    /**
     * "fragment" is also in customConfigParts' own tags, so a custom config's outbound with that
     * tag is dropped.
     */
    fun createFragmentOutbound(): JsonObject = buildJsonObject {
        put("tag", "fragment")
        put("protocol", "freedom")
        putJsonObject("settings") {
            put("domainStrategy", "AsIs")
            putJsonObject("fragment") { ConstantValueBlock(23).invoke(this) }
        }
        putJsonObject("streamSettings") {
            putJsonObject("sockopt") { ConstantValueBlock(14).invoke(this) }
        }
    }

    /**
     * DIRECT is the tag the LAN, bypass and catch-all rules in buildRoutingRules point at.
     */
    fun createFreedomOutbound(): JsonObject = buildJsonObject {
        put("tag", DIRECT)
        put("protocol", "freedom")
        putJsonObject("settings") { ConstantValueBlock(11).invoke(this) }
    }

    /**
     * BLOCK is the target of the ads rule.
     */
    fun createBlackholeOutbound(): JsonObject = buildJsonObject {
        put("tag", BLOCK)
        put("protocol", "blackhole")
        putJsonObject("settings") { putJsonObject("response") { ConstantValueBlock(24).invoke(this) } }
    }

    /**
     * TunConfigBlock variant 4 writes the settings; sniffingJson may differ from the plain list
     * used by the Alt form.
     */
    fun createTunInbound(settings: TunnelSettings): JsonObject = buildJsonObject {
        put("tag", "tun")
        put("protocol", "tun")
        putJsonObject("settings") { TunConfigBlock(settings, this@ConfigBuilder, 4).invoke(this) }
        putJsonObject("sniffing") { sniffingJson(settings) }
    }

    /** The tun inbound with the fixed sniffing list (no fake DNS). */
    fun createTunInboundAlt(settings: TunnelSettings): JsonObject = buildJsonObject {
        put("tag", "tun")
        put("protocol", "tun")
        putJsonObject("settings") { TunConfigBlock(settings, this@ConfigBuilder, 3).invoke(this) }
        putJsonObject("sniffing") { plainSniffingJson(settings) }
    }

    /** The provider's strategy in subscription mode; else AsIs for global and IPIfNonMatch with IP rules. */
    fun resolveDomainStrategy(routingSettings: RoutingSettings, providerRouting: JsonObject?): String {
        // A blank provider strategy counts as absent.
        val provided = providerRouting?.get("domainStrategy")?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
        // Example: SUBSCRIPTION with no provider strategy and CUSTOM_DOMAINS both give
        // IPIfNonMatch; GLOBAL always gives AsIs, even when the provider sets one.
        return when {
            routingSettings.mode == RoutingMode.SUBSCRIPTION && provided != null -> provided
            routingSettings.mode == RoutingMode.GLOBAL -> "AsIs"
            else -> "IPIfNonMatch"
        }
    }

    /**
     * The routing rules: DNS to the dns outbound, fake-DNS addresses to the proxy, ads blocked, then
     * by mode: SUBSCRIPTION bypasses LAN and Russian addresses/sites and sends custom domains to the
     * proxy as the provider's flags say, plus the provider's own rules; CUSTOM_DOMAINS sends only the
     * custom domains to the proxy and the rest direct; GLOBAL sends all to the proxy (LAN direct when
     * allowed). Unmatched traffic takes the first outbound, the proxy.
     */
    fun buildRoutingRules(
        routingSettings: RoutingSettings,
        tunnelSettings: TunnelSettings,
        extras: ProviderConfigExtras?,
        fakeDnsActive: Boolean,
    ): List<JsonElement> = buildList {
        // Xray checks rules top-down, so this DNS rule comes first and port-53 traffic from those
        // inbounds always reaches dns-out.
        add(rule { putJsonArray("inboundTag") { ConstantValueBlock(0).invoke(this) }; put("port", "53"); put("outboundTag", "dns-out") })
        if (fakeDnsActive) {
            // Placed before LAN and bypass rules so fake-pool addresses always go to the proxy.
            add(rule { putJsonArray("ip") { fakeDnsPoolJson(tunnelSettings) }; put("outboundTag", PROXY) })
        }
        if (tunnelSettings.adsBlockEnabled) {
            add(rule { putJsonArray("domain") { ConstantValueBlock(5).invoke(this) }; put("outboundTag", BLOCK) })
        }
        // Domains are trimmed, lowercased and stripped of a trailing dot, then deduplicated, so
        // "Example.COM." and "example.com" make one entry.
        val domains = routingSettings.customDomains.map { it.trim().lowercase().trimEnd('.') }.filter { it.isNotEmpty() }.distinct()
        when (routingSettings.mode) {
            // With allowLan off, GLOBAL adds no rule here.
            RoutingMode.GLOBAL -> if (tunnelSettings.allowLan) {
                add(rule { putJsonArray("ip") { ConstantValueBlock(10).invoke(this) }; put("outboundTag", DIRECT) })
            }
            RoutingMode.CUSTOM_DOMAINS -> {
                add(rule { putJsonArray("ip") { ConstantValueBlock(10).invoke(this) }; put("outboundTag", DIRECT) })
                if (domains.isNotEmpty()) {
                    add(rule { putJsonArray("domain") { DomainListBlock(0, domains).invoke(this) }; put("outboundTag", PROXY) })
                    // The direct catch-all is added only with a non-empty list; with no custom
                    // domains, non-LAN traffic falls through to the proxy.
                    add(rule { putJsonArray("inboundTag") { ConstantValueBlock(12).invoke(this) }; put("network", "tcp,udp"); put("outboundTag", DIRECT) })
                }
            }
            RoutingMode.SUBSCRIPTION -> {
                // Custom domains take effect in this mode only when the subscription flag allows
                // it.
                if (routingSettings.subscriptionCustomDomains && domains.isNotEmpty()) {
                    add(rule { putJsonArray("domain") { DomainListBlock(0, domains).invoke(this) }; put("outboundTag", PROXY) })
                }
                if (routingSettings.subscriptionBypassLanRu) {
                    add(rule { putJsonArray("ip") { ConstantValueBlock(17).invoke(this) }; put("outboundTag", DIRECT) })
                    add(rule { putJsonArray("domain") { ConstantValueBlock(19).invoke(this) }; put("outboundTag", DIRECT) })
                }
                // Provider rules go last; entries that are not objects are skipped. extras is
                // non-null only for custom profiles in SUBSCRIPTION mode.
                extras?.routing?.get("rules")?.let { it as? JsonArray }?.forEach { provided ->
                    (provided as? JsonObject)?.let { add(providerRule(it, extras.primaryOutboundTag)) }
                }
            }
        }
    }

    /** DNS server objects for the given server addresses (plain, DoH, DoT-style URLs); blanks dropped. */
    fun buildDnsServers(servers: List<*>): List<JsonObject> = servers.mapNotNull { entry ->
        val address = (entry as? String)?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
        // Each server is a full object with skipFallback false, not a bare string.
        buildJsonObject {
            put("address", address)
            put("skipFallback", false)
        }
    }

    /**
     * Custom DNS is split on comma, semicolon, space and newline, and each piece is checked by
     * ConfigBuilderLambda kind 1; invalid pieces are dropped silently.
     */
    private fun buildDns(settings: TunnelSettings, extras: ProviderConfigExtras?): JsonObject = buildJsonObject {
        val toServer = ConfigBuilderLambda(this@ConfigBuilder, 1)
        val custom = settings.customDns.split(',', ';', ' ', '\n').mapNotNull { toServer(it) as String? }
        val provided = extras?.dns?.get("servers") as? JsonArray
        putJsonArray("servers") {
            // With fake DNS on, "fakedns" is listed first, ahead of every real server.
            if (settings.fakeDnsEnabled) add(JsonPrimitive("fakedns"))
            buildDnsServers(custom).forEach { add(it) }
            when {
                // Valid custom servers replace both the provider's list and the defaults. The
                // provider's list is used only when no custom entry survives, and the public DoH
                // defaults only when neither exists.
                custom.isNotEmpty() -> Unit
                provided != null && provided.isNotEmpty() -> provided.forEach { add(it) }
                else -> {
                    add(JsonPrimitive("https://1.1.1.1/dns-query"))
                    add(JsonPrimitive("https://8.8.8.8/dns-query"))
                    if (settings.ipv6Enabled) {
                        add(JsonPrimitive("https://[2606:4700:4700::1111]/dns-query"))
                        add(JsonPrimitive("https://[2001:4860:4860::8888]/dns-query"))
                    }
                }
            }
        }
        // Without IPv6 only A records are asked for, matching the IPv4-only fake pool and
        // defaults.
        put("queryStrategy", if (settings.ipv6Enabled) "UseIP" else "UseIPv4")
        put("tag", "dns-in")
    }

    private fun defaultObservatory(settings: TunnelSettings): JsonObject = buildJsonObject {
        // subjectSelector comes from constant block 20; the probe URL is the user's ping test URL
        // when it is not blank.
        putJsonArray("subjectSelector") { ConstantValueBlock(20).invoke(this) }
        put("probeUrl", settings.pingTestUrl.trim().ifEmpty { "https://www.gstatic.com/generate_204" })
        put("probeInterval", "1m")
        put("enableConcurrency", true)
    }

    /** A provider rule: its own tag for the main server becomes "proxy", and a bare ["tun"] inbound tag is dropped. */
    private fun providerRule(rule: JsonObject, primaryTag: String?): JsonObject = buildJsonObject {
        // Keys are copied in their original order, with the changes below.
        for ((key, value) in rule) {
            // inboundTag is dropped only when it is exactly ["tun"]; any other inbound tag list is
            // kept.
            if (key == "inboundTag" && value is JsonArray && value.size == 1 && value[0].jsonPrimitive.contentOrNull == "tun") continue
            // Needed because customConfigParts renamed the main outbound to "proxy"; rules aimed
            // at its old tag would otherwise point at nothing.
            if (key == "outboundTag" && primaryTag != null && value.jsonPrimitive.contentOrNull == primaryTag) {
                put(key, PROXY)
            } else {
                put(key, value)
            }
        }
    }

    /**
     * A custom JSON profile: its main outbound (the one with a server) becomes "proxy"; its other
     * outbounds, routing, DNS, balancers and observatories are the provider's extras.
     */
    private fun customConfigParts(raw: String): Pair<JsonObject, ProviderConfigExtras> {
        // A root that is not an object throws IllegalArgumentException from jsonObject.
        val root = json.parseToJsonElement(raw).jsonObject
        val outbounds = root["outbounds"]?.jsonArray?.mapNotNull { it as? JsonObject }.orEmpty()
        // The first outbound with a proxy protocol is the main one; a freedom or blackhole
        // outbound can never be chosen.
        val primary = outbounds.firstOrNull { protocolOf(it) in PROXY_PROTOCOLS }
            ?: throw IllegalArgumentException("custom config has no proxy outbound")
        val primaryTag = primary["tag"]?.jsonPrimitive?.contentOrNull
        // The map plus overwrites any existing tag with "proxy".
        val proxy = JsonObject(primary + ("tag" to JsonPrimitive(PROXY)))
        // Outbounds with these tags are dropped from the extras, since the builder writes its own
        // under the same names.
        val ownTags = setOf(PROXY, DIRECT, BLOCK, "dns-out", "fragment")
        val routing = root["routing"] as? JsonObject
        val extras = ProviderConfigExtras(
            routing = routing,
            dns = root["dns"] as? JsonObject,
            extraOutbounds = ArrayList(outbounds.filter { it !== primary && it["tag"]?.jsonPrimitive?.contentOrNull !in ownTags }),
            balancers = ArrayList(routing?.get("balancers")?.let { it as? JsonArray }?.mapNotNull { it as? JsonObject }.orEmpty()),
            observatory = root["observatory"] as? JsonObject,
            burstObservatory = root["burstObservatory"] as? JsonObject,
            primaryOutboundTag = primaryTag,
        )
        return proxy to extras
    }

    /** The outbounds with the custom config's main outbound as "proxy" in place of the parsed one. */
    private fun replaceProxy(outbounds: JsonArray, proxy: JsonObject): JsonArray = buildJsonArray {
        for (outbound in outbounds) {
            // Every entry tagged "proxy" is replaced; the rest keep their order.
            add(if ((outbound as? JsonObject)?.get("tag")?.jsonPrimitive?.contentOrNull == PROXY) proxy else outbound)
        }
    }

    private fun protocolOf(outbound: JsonObject) = outbound["protocol"]?.jsonPrimitive?.contentOrNull

    /**
     * Every rule gets type "field" before its own body.
     */
    private fun rule(body: JsonObjectBuilder.() -> Unit): JsonObject = buildJsonObject {
        put("type", "field")
        body()
    }

    private fun protocolName(type: OutboundType) = when (type) {
        OutboundType.VMESS -> "vmess"
        OutboundType.VLESS -> "vless"
        OutboundType.TROJAN -> "trojan"
        OutboundType.SHADOWSOCKS -> "shadowsocks"
        OutboundType.SOCKS -> "socks"
        OutboundType.HTTP -> "http"
        OutboundType.CUSTOM -> "custom"
    }

    /** The core's network name for a transport as links write it. */
    private fun transport(type: String?): String = when (type?.trim()?.lowercase()) {
        // A missing or blank type means tcp, and "http" means h2, not an HTTP header on tcp.
        null, "", "tcp", "raw" -> "tcp"
        "ws", "websocket" -> "ws"
        "httpupgrade" -> "httpupgrade"
        "xhttp", "splithttp" -> "xhttp"
        "grpc", "gun" -> "grpc"
        "kcp", "mkcp" -> "kcp"
        "quic" -> "quic"
        "h2", "http" -> "h2"
        else -> "tcp"
    }

    companion object {
        /**
         * Tag of the main outbound; unmatched traffic goes here.
         */
        const val PROXY = "proxy"
        const val DIRECT = "direct"
        const val BLOCK = "block"
        /**
         * Caps the balancer's fallback servers.
         */
        private const val MAX_FALLBACKS = 8
        /**
         * Used only to find a custom config's main outbound; it also lists protocols that
         * buildOutbound never writes.
         */
        private val PROXY_PROTOCOLS = setOf("vless", "vmess", "trojan", "shadowsocks", "socks", "http", "hysteria", "wireguard")
    }
}
