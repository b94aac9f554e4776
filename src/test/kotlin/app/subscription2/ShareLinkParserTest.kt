/*
 * Feeds ShareLinkParser one link per accepted scheme, plus an Xray JSON config, and checks the
 * fields of each parsed profile. The cases pin how values are normalised: percent-decoding,
 * lower-cased host names, URL-safe or standard Base64, and numbers given as strings. The last test
 * lists inputs for which parse returns null instead of a profile.
 */
package app.subscription2

import app.billing.OutboundType
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

// Plain JUnit: the parser and its URI/Base64 helpers need no Android.
class ShareLinkParserTest {
    private val parser = ShareLinkParser()
    /**
     * Uses the URL-safe alphabet without padding, to show the parser accepts that form as well as
     * standard Base64.
     */
    private fun b64Url(s: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(s.toByteArray())

    @Test
    fun vless() {
        val raw = "vless://0f1e@Edge.Example.COM:443?type=ws&security=reality&path=%2Fws%3Fed%3D2048&host=a.example,%20b.example" +
            "&sni=SNI.example&pbk=PBK&sid=ab12&spx=%2F&flow=xtls-rprx-vision&fp=chrome&alpn=h2,http/1.1&allowInsecure=1&mode=auto#My%20Server"
        val p = parser.parse(raw)!!
        assertEquals(OutboundType.VLESS, p.type)
        // The fragment becomes the name, percent-decoded, so %20 turns into a space.
        assertEquals("My Server", p.name)
        // The host is lower-cased, while rawConfig keeps the link exactly as given.
        assertEquals("edge.example.com", p.serverAddress)
        assertEquals(443, p.serverPort)
        assertEquals(raw, p.rawConfig)
        assertEquals("0f1e", p.credential)
        assertEquals("ws", p.transportType)
        // The path is percent-decoded, so %2F becomes / and %3F becomes ?.
        assertEquals("/ws?ed=2048", p.path)
        // After decoding, the space that followed the comma is removed.
        assertEquals("a.example,b.example", p.hostHeader)
        assertEquals("reality", p.tlsSecurity)
        assertEquals("sni.example", p.sni)
        assertEquals(listOf("h2", "http/1.1"), p.alpn)
        assertEquals("chrome", p.fingerprint)
        assertTrue(p.allowInsecure)
        // The reality key, short id and spider path keep their case; only host names are lowered.
        assertEquals(listOf("PBK", "ab12", "/"), listOf(p.publicKey, p.shortId, p.spiderX))
        assertEquals("xtls-rprx-vision", p.flow)
        assertEquals("auto", p.mode)
    }

    @Test
    fun vmessFromUnpaddedUrlSafeBase64() {
        val body = """{"v":"2","ps":"VM one","add":"vm.example","port":"8443","id":"uuid-1","aid":"2","net":"grpc","path":"svc","tls":"TLS","sni":"s.example","scy":"auto"}"""
        val p = parser.parse("vmess://" + b64Url(body))!!
        assertEquals(OutboundType.VMESS, p.type)
        assertEquals("VM one", p.name)
        // The port arrives as the string 8443 in the JSON and is read as an Int.
        assertEquals("vm.example" to 8443, p.serverAddress to p.serverPort)
        assertEquals("uuid-1", p.credential)
        assertEquals(2, p.vmessAlterId)
        assertEquals("grpc", p.transportType)
        // With net set to grpc, the JSON path becomes the service name.
        assertEquals("svc", p.serviceName)
        // The tls value is lower-cased from TLS.
        assertEquals("tls", p.tlsSecurity)
        assertEquals("s.example", p.sni)
        assertEquals("auto", p.vmessSecurity)
    }

    @Test
    fun trojanWithIpv6Host() {
        val p = parser.parse("trojan://p%40ss@[2001:db8::1]:443?security=tls&sni=t.example#T")!!
        assertEquals(OutboundType.TROJAN, p.type)
        assertEquals("T", p.name)
        // The brackets around the IPv6 literal are stripped.
        assertEquals("2001:db8::1" to 443, p.serverAddress to p.serverPort)
        // %40 in the user info decodes to @.
        assertEquals("p@ss", p.credential)
        assertEquals("tls", p.tlsSecurity)
    }

    @Test
    fun shadowsocksSip002AndLegacy() {
        // In the SIP002 form only the user info, method:password, is Base64.
        val sip = parser.parse("ss://" + b64Url("chacha20-ietf-poly1305:pw") + "@ss.example:8388#SS%20one")!!
        assertEquals(OutboundType.SHADOWSOCKS, sip.type)
        assertEquals("SS one", sip.name)
        assertEquals("ss.example" to 8388, sip.serverAddress to sip.serverPort)
        assertEquals("chacha20-ietf-poly1305", sip.method)
        assertEquals("pw", sip.credential)

        // In the legacy form the whole method:password@host:port is standard Base64, and the name
        // stays outside it.
        val legacy = parser.parse("ss://" + Base64.getEncoder().encodeToString("aes-128-gcm:p@ss@1.2.3.4:8389".toByteArray()) + "#Old")!!
        assertEquals("Old", legacy.name)
        assertEquals("1.2.3.4" to 8389, legacy.serverAddress to legacy.serverPort)
        assertEquals("aes-128-gcm" to "p@ss", legacy.method to legacy.credential)
    }

    @Test
    fun socksAndHttp() {
        val socks = parser.parse("socks://user:pw@10.0.0.1:1080#S")!!
        assertEquals(OutboundType.SOCKS, socks.type)
        assertEquals("S", socks.name)
        assertEquals("10.0.0.1" to 1080, socks.serverAddress to socks.serverPort)
        // For SOCKS the user name goes to credential and the password to method.
        assertEquals("user" to "pw", socks.credential to socks.method)

        val http = parser.parse("HTTP://proxy.example:8080")!!
        assertEquals(OutboundType.HTTP, http.type)
        // An upper-case scheme is accepted, and with no fragment the name is built from the type
        // and the host.
        assertEquals("HTTP proxy.example", http.name)
        assertEquals("proxy.example" to 8080, http.serverAddress to http.serverPort)
        assertNull(http.credential)
    }

    @Test
    fun xrayJson() {
        val raw = """{"remarks":"Mine","outbounds":[{"protocol":"freedom"},{"protocol":"vless","settings":{"vnext":[{"address":"x.example","port":443}]}}]}"""
        val p = parser.parse(raw)!!
        assertEquals(OutboundType.CUSTOM, p.type)
        assertTrue(p.isCustomJson)
        assertEquals("Mine", p.name)
        // The freedom outbound has no server, so address and port come from the vless outbound's
        // vnext entry.
        assertEquals("x.example" to 443, p.serverAddress to p.serverPort)
        assertEquals(raw, p.rawConfig)
    }

    @Test
    fun malformedLinksAreRejected() {
        assertNull(parser.parse("vless://id@host.example"))            // no port
        assertNull(parser.parse("trojan://pw@host.example:70000"))     // port out of range
        // parse returns null on undecodable input rather than throwing.
        assertNull(parser.parse("vmess://not*base64"))
        assertNull(parser.parse("wireguard://key@host.example:51820")) // unknown scheme
        assertNull(parser.parse("   "))
    }
}
