/*
 * Checks SubscriptionLinks.parseBody, decodeText and normalizeUrl on hand-built bodies and URLs,
 * with no network.
 */
package app.subscription2

import app.subscription.SubscriptionLinks
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SubscriptionBodyTest {
    private val vless = "vless://id@v.example:443?security=tls#A"
    private val ss = "ss://YWVzLTEyOC1nY206cHc@s.example:8388#B"

    @Test
    fun base64BodyIsSplitIntoLinksAndMetadata() {
        // Metadata lines start with "# ", one line ends in CRLF, and a blank line separates the
        // two links.
        val text = "# profile-title: base64:" + Base64.getEncoder().encodeToString("Home".toByteArray()) +
            "\n# support-url: https://help.example/chat\r\n$vless\n\n$ss\n"
        // MIME-style line breaks inside the Base64 are tolerated.
        val body = Base64.getMimeEncoder().encodeToString(text.toByteArray())
        val payload = SubscriptionLinks.parseBody(body, null)
        // Only the links remain: metadata, blank lines and the trailing \r are gone.
        assertEquals(listOf(vless, ss), payload.lines)
        assertEquals("Home", payload.title)
        assertEquals("https://help.example/chat", payload.supportUrl)
        assertEquals(listOf("A", "B"), payload.lines.map { ShareLinkParser().parse(it)!!.name })
    }

    @Test
    fun plainBodyKeepsHeaderTitleAndUndecodableBodyGivesNoLinks() {
        // A plain body with no metadata keeps the header title passed in.
        val payload = SubscriptionLinks.parseBody("$vless\n$ss", "Header")
        assertEquals(listOf(vless, ss), payload.lines)
        assertEquals("Header", payload.title)
        assertEquals(emptyList<String>(), SubscriptionLinks.parseBody("not base64 at all!", null).lines)
        assertNull(SubscriptionLinks.decodeText("base64:***"))
    }

    @Test
    fun normalizeUrl() {
        // Surrounding spaces, scheme and host case, the default port 443 and the slash before the
        // query are all dropped, while the query stays.
        assertEquals("https://sub.example/api/x?token=1", SubscriptionLinks.normalizeUrl(" HTTPS://Sub.Example:443/api/x/?token=1 "))
        // A non-default port is kept, and the trailing slash is still dropped.
        assertEquals("http://sub.example:8080", SubscriptionLinks.normalizeUrl("http://sub.example:8080/"))
    }
}
