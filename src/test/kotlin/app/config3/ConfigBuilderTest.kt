/*
 * Builds whole core configs from two parsed profiles and checks the resulting JSON: the proxy
 * outbound and its stream settings, the routing rules of each mode, and the DNS servers. Each test
 * goes through build, which first runs the config through the core's start and stop loop, so a
 * config the core rejects fails before any field is read. The builder's parser lambda maps a
 * profile's raw config back to one of the two fixtures. So profile only has to carry the rawConfig
 * for the right parsed data to be used.
 */
package app.config3

import app.billing.MuxSettings
import app.billing.OutboundType
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.billing.TunnelSettings
import app.billing.VpnProfile
import app.subscription2.ParsedProfileConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import libv2ray.Libv2ray
import app.vpn.NoopCallbackHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// The whole core config built from a profile and the settings.
class ConfigBuilderTest {
    /**
     * A VLESS server over TCP with Reality and a vision flow. The first test reads these fields
     * back from the proxy outbound.
     */
    private val vless = ParsedProfileConfig(
        name = "Berlin", type = OutboundType.VLESS, serverAddress = "de.example.net", serverPort = 443,
        rawConfig = "vless://de", credential = "7f2d4c1e-0000-4000-8000-000000000001", transportType = "tcp",
        tlsSecurity = "reality", sni = "www.example.com", publicKey = "pubKey", shortId = "ab12",
        flow = "xtls-rprx-vision",
    )
    /**
     * A VMess server over WebSocket with TLS, a path and a host header. The global and
     * subscription mode tests use it.
     */
    private val vmess = ParsedProfileConfig(
        name = "Paris", type = OutboundType.VMESS, serverAddress = "fr.example.net", serverPort = 8443,
        rawConfig = "vmess://fr", credential = "0b1c2d3e-0000-4000-8000-000000000002", transportType = "ws",
        path = "/ray", hostHeader = "cdn.example.net", tlsSecurity = "tls", vmessSecurity = "auto",
    )
    /**
     * The lambda returns null for any other raw config. The two fixtures have distinct rawConfig
     * values, so each lookup finds exactly one.
     */
    private val builder = ConfigBuilder { raw -> listOf(vless, vmess).firstOrNull { it.rawConfig == raw } }

    /**
     * The id is the lowercased name, for example berlin for the VLESS fixture.
     */
    private fun profile(p: ParsedProfileConfig) =
        VpnProfile(p.name.lowercase(), p.name, p.type, p.serverAddress, p.serverPort, p.rawConfig, null, 0L)

    /**
     * Only fake DNS and the custom DNS text vary between tests. Every other setting is fixed, with
     * IPv6 off and MTU auto on.
     */
    private fun settings(fakeDns: Boolean, customDns: String) = TunnelSettings(
        ipv6Enabled = false, mtuAuto = true, fakeDnsEnabled = fakeDns, adsBlockEnabled = false,
        killSwitchEnabled = false, allowLan = false, coreMemoryLimitMb = 0, tlsFragmentEnabled = false,
        utlsFingerprint = "chrome", customDns = customDns, pingTestUrl = "", autoServerEnabled = false,
        pipeBufferSizeKb = 0,
    )

    private fun build(p: ParsedProfileConfig, routing: RoutingSettings, tunnel: TunnelSettings): JsonObject {
        val config = builder.build(profile(p), routing, MuxSettings(8, 8, false), tunnel, false, emptyList(), emptyMap())
        // The config must carry the selected profile's display name, for example Berlin for the
        // VLESS fixture.
        assertEquals(p.name, config.profileName)
        // The stand-in core accepts it (valid JSON with inbounds and outbounds).
        Libv2ray.newCoreController(NoopCallbackHandler.INSTANCE).apply { startLoop(config.coreConfigJson, 0); stopLoop() }
        // A null coreConfigJson fails here with an exception from the non-null assertion.
        return Json.parseToJsonElement(config.coreConfigJson!!).jsonObject
    }

    private fun JsonObject.obj(key: String) = getValue(key).jsonObject
    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content
    private fun JsonObject.arr(key: String) = getValue(key).jsonArray
    /**
     * Takes each element's JSON text and strips the surrounding quotes, so the primitive "fakedns"
     * becomes fakedns. An object element stays as its JSON text.
     */
    private fun JsonArray.strings() = map { it.toString().trim('"') }

    @Test
    fun vlessWithCustomDomainsAndCustomDns() {
        // The custom DNS text holds one valid DoH URL and one malformed host, so the test also
        // checks that invalid entries are dropped.
        val root = build(
            vless,
            RoutingSettings(RoutingMode.CUSTOM_DOMAINS, listOf("example.org"), false, false),
            settings(fakeDns = true, customDns = "https://dns.example/dns-query, bad_host"),
        )
        val proxy = root.arr("outbounds")[0].jsonObject
        assertEquals("proxy", proxy.str("tag"))
        assertEquals("vless", proxy.str("protocol"))
        val server = proxy.obj("settings").arr("vnext")[0].jsonObject
        assertEquals("de.example.net", server.str("address"))
        assertEquals(443, server.str("port").toInt())
        assertEquals("xtls-rprx-vision", server.arr("users")[0].jsonObject.str("flow"))
        val stream = proxy.obj("streamSettings")
        assertEquals("reality", stream.str("security"))
        assertEquals("pubKey", stream.obj("realitySettings").str("publicKey"))
        // The proxy socket resolves its server name with the UseIP strategy.
        assertEquals("UseIP", stream.obj("sockopt").str("domainStrategy"))

        // Routing mode: only the custom domains go to the proxy, the rest direct.
        val rules = root.obj("routing").arr("rules").map { it.jsonObject }
        // The custom domain gets the domain: prefix in the rule that sends it to the proxy.
        assertTrue(rules.any { it["domain"]?.jsonArray?.strings() == listOf("domain:example.org") && it.str("outboundTag") == "proxy" })
        // The last rule catches everything left and sends it direct.
        assertEquals("direct", rules.last().str("outboundTag"))

        // DNS: fake DNS first, then the valid custom server (no defaults); the tun inbound sniffs fake DNS.
        val servers = root.obj("dns").arr("servers")
        // Fake DNS is first and is a plain string, while the custom server is an object with an
        // address.
        assertEquals("fakedns", servers[0].jsonPrimitive.content)
        assertEquals("https://dns.example/dns-query", servers[1].jsonObject.str("address"))
        // Exactly two servers: bad_host was dropped and no default servers were added.
        assertEquals(2, servers.size)
        // The first inbound sniffs fake DNS to override destinations, and a top-level fakedns
        // block must exist.
        assertTrue("fakedns" in root.arr("inbounds")[0].jsonObject.obj("sniffing").arr("destOverride").strings())
        assertTrue(root.containsKey("fakedns"))
    }

    @Test
    fun vmessOverWebSocketInGlobalModeWithDefaultDns() {
        // The domain list and both flags are set, yet global mode must ignore them.
        val root = build(vmess, RoutingSettings(RoutingMode.GLOBAL, listOf("example.org"), true, true), settings(false, ""))
        val proxy = root.arr("outbounds")[0].jsonObject
        assertEquals("vmess", proxy.str("protocol"))
        val server = proxy.obj("settings").arr("vnext")[0].jsonObject
        assertEquals("fr.example.net", server.str("address"))
        assertEquals(8443, server.str("port").toInt())
        assertEquals("0b1c2d3e-0000-4000-8000-000000000002", server.arr("users")[0].jsonObject.str("id"))
        val stream = proxy.obj("streamSettings")
        assertEquals("ws", stream.str("network"))
        assertEquals("/ray", stream.obj("wsSettings").str("path"))
        assertEquals("cdn.example.net", stream.obj("wsSettings").str("host"))
        assertEquals("tls", stream.str("security"))
        // Outbound order is fixed: proxy first, then direct, block and dns-out.
        assertEquals(listOf("proxy", "direct", "block", "dns-out"), root.arr("outbounds").map { it.jsonObject.str("tag") })

        // Global: no domain or geo rules, every stream to the proxy.
        val routing = root.obj("routing")
        // With no domain rules, routing keeps addresses as they are (AsIs).
        assertEquals("AsIs", routing.str("domainStrategy"))
        // No rule may match by domain or route direct, so all traffic ends at the proxy.
        assertTrue(routing.arr("rules").none { it.jsonObject.containsKey("domain") || it.jsonObject["outboundTag"]?.jsonPrimitive?.content == "direct" })

        val servers = root.obj("dns").arr("servers").strings()
        // An empty custom DNS string falls back to these two DoH servers, in this order.
        assertEquals(listOf("https://1.1.1.1/dns-query", "https://8.8.8.8/dns-query"), servers)
        // With IPv6 off in the settings, DNS queries ask for IPv4 addresses only.
        assertEquals("UseIPv4", root.obj("dns").str("queryStrategy"))
    }

    @Test
    fun subscriptionModeBypassesLanAndRussia() {
        val root = build(vmess, RoutingSettings(RoutingMode.SUBSCRIPTION, emptyList(), true, false), settings(false, ""))
        val rules = root.obj("routing").arr("rules").map { it.jsonObject }
        // Private and ru geoip ranges go direct in a single rule, in that order.
        assertTrue(rules.any { it["ip"]?.jsonArray?.strings() == listOf("geoip:private", "geoip:ru") && it.str("outboundTag") == "direct" })
        // IPIfNonMatch resolves a domain to an IP only when no domain rule matched, so the geoip
        // rule can still apply to domains.
        assertEquals("IPIfNonMatch", root.obj("routing").str("domainStrategy"))
    }
}
