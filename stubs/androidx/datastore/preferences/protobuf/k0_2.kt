// Stands in for the merged class androidx.datastore.preferences.protobuf.k0_2: the project's URI helpers T (parse) and U (percent-decode) and the label/value-row composables d, c, h, b merged into it;
// ShadowKt.shadow (W); an Icons getter (J) and the caches of the Outlined.Public (d) and Outlined.Apps (b) vectors as the slot lambdas build them.
package androidx.datastore.preferences.protobuf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui3.ContactUiHelpers
import app.ui3.ComposedSlot
import app.ui3.PaletteCard
import app.ui3.asColor
import app.ui3.contactPalette
import app.ui3.invokeComposable
import java.io.ByteArrayOutputStream

object k0_2 {
    /** The Outlined.Public vector once built. */
    @JvmField var d: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** The Outlined.Apps vector once built. */
    @JvmField var b: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** Icons.Outlined.Apps. */
    @JvmStatic fun J(): androidx.compose.ui.graphics.vector.ImageVector = Icons.Outlined.Apps

    /** modifier.shadow(elevation.dp, shape), clip and colours at their defaults. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun W(modifier: Modifier, elevation: Float, shape: androidx.compose.ui.graphics.Shape, mask: Int): Modifier =
        modifier.shadow(elevation.dp, shape)

    /**
     * The parts of a URI, split leniently (RFC 3986 layout, no validation, like android.net.Uri):
     * userInfo, query, fragment, encodedPath and encodedQuery stay percent-encoded; the scheme is
     * "" and the host "unknown" when absent; the port is -1 when absent or not a number. An IPv6
     * host keeps its brackets.
     */
    class ParsedUri(
        val scheme: String,
        val userInfo: String?,
        val host: String,
        val port: Int,
        val encodedPath: String?,
        val query: String?,
        val fragment: String?,
    ) {
        val encodedQuery: String? get() = query
    }

    /** Splits [uri] into its parts; see [ParsedUri]. */
    @JvmStatic
    fun T(uri: String): ParsedUri {
        var rest = uri.trim()
        val fragment = rest.substringAfter('#', "").takeIf { rest.contains('#') }
        rest = rest.substringBefore('#')
        val query = rest.substringAfter('?', "").takeIf { rest.contains('?') }
        rest = rest.substringBefore('?')
        val schemeEnd = rest.indexOf(':')
        val scheme = if (schemeEnd > 0 && rest.substring(0, schemeEnd).let { s -> s[0].isLetter() && s.all { it.isLetterOrDigit() || it in "+-." } }) {
            rest.substring(0, schemeEnd)
        } else {
            ""
        }
        if (scheme.isNotEmpty()) rest = rest.substring(schemeEnd + 1)
        var userInfo: String? = null
        var host = "unknown"
        var port = -1
        if (rest.startsWith("//")) {
            rest = rest.substring(2)
            val authorityEnd = rest.indexOf('/').let { if (it < 0) rest.length else it }
            var authority = rest.substring(0, authorityEnd)
            rest = rest.substring(authorityEnd)
            val at = authority.lastIndexOf('@')
            if (at >= 0) {
                userInfo = authority.substring(0, at)
                authority = authority.substring(at + 1)
            }
            // "[v6]:port" keeps the brackets in the host; otherwise the port follows the last ':'.
            val portSep = if (authority.startsWith("[")) {
                authority.indexOf("]:").let { if (it < 0) -1 else it + 1 }
            } else {
                authority.lastIndexOf(':')
            }
            val hostPart = if (portSep >= 0) authority.substring(0, portSep) else authority
            if (portSep >= 0) port = authority.substring(portSep + 1).toIntOrNull() ?: -1
            if (hostPart.isNotEmpty()) host = hostPart
        }
        return ParsedUri(
            scheme = scheme,
            userInfo = userInfo,
            host = host,
            port = port,
            encodedPath = rest,
            query = query,
            fragment = fragment,
        )
    }

    /**
     * Percent-decodes [value] as UTF-8; with [plusIsSpace] (query parts) '+' becomes a space.
     * A '%' not followed by two hex digits is kept as it is.
     */
    @JvmStatic
    fun U(value: String, plusIsSpace: Boolean): String {
        if (value.indexOf('%') < 0 && !(plusIsSpace && value.indexOf('+') >= 0)) return value
        val out = ByteArrayOutputStream(value.length)
        var i = 0
        while (i < value.length) {
            val c = value[i]
            when {
                c == '%' && i + 2 < value.length &&
                    Character.digit(value[i + 1], 16) >= 0 && Character.digit(value[i + 2], 16) >= 0 -> {
                    out.write(Character.digit(value[i + 1], 16) * 16 + Character.digit(value[i + 2], 16))
                    i += 3
                    continue
                }
                c == '+' && plusIsSpace -> out.write(' '.code)
                else -> {
                    // Copy the character (a surrogate pair together) as UTF-8.
                    val end = if (Character.isHighSurrogate(c) && i + 1 < value.length) i + 2 else i + 1
                    out.write(value.substring(i, end).toByteArray(Charsets.UTF_8))
                    i = end
                    continue
                }
            }
            i++
        }
        return out.toString(Charsets.UTF_8.name())
    }

    /** A label and its value in one row; with [onClick] (a copy action) the row is clickable and shows a copy icon. */
    @Composable
    @JvmStatic
    fun d(label: String, value: String, onClick: (() -> kotlin.Any?)? = null) {
        val p = contactPalette()
        Row(
            Modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = { onClick() }) else Modifier)
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(label, color = p.secondaryTextColor.asColor(), fontSize = 14.sp, modifier = Modifier.weight(1f))
            Text(value, color = p.textColor.asColor(), fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (onClick != null) {
                Icon(Icons.Outlined.ContentCopy, contentDescription = null, tint = p.mutedColor.asColor(), modifier = Modifier.size(16.dp))
            }
        }
    }

    /** [d] called with an explicit composer, changed and defaults mask (bit 2: no onClick). */
    @JvmStatic
    @JvmName("dExplicit")
    fun d(label: String, value: String, onClick: (() -> kotlin.Any?)?, composer: Composer, changed: Int, default: Int) {
        invokeComposable(composer, changed) { d(label, value, if (default and 4 != 0) null else onClick) }
    }

    /** The divider between rows. */
    @Composable
    @JvmStatic
    fun c() {
        ContactUiHelpers.Divider()
    }

    /** [c] for a caller that passes (changed, composer). */
    @JvmStatic
    fun c(changed: Int, composer: Composer) {
        invokeComposable(composer, changed) { c() }
    }

    /** A section title above a group of rows. */
    @Composable
    @JvmStatic
    fun h(title: String) {
        Text(
            title,
            modifier = Modifier.padding(start = 4.dp, top = 12.dp, bottom = 4.dp),
            color = contactPalette().secondaryTextColor.asColor(),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /** A card holding [content] (a compiled composable lambda), for a group of rows. */
    @Composable
    @JvmStatic
    fun b(content: ((Composer, Int) -> kotlin.Any?)?) {
        PaletteCard { Column { ComposedSlot(content) } }
    }
}
