// Stand-in for E4.l_2, a merged static class: kotlin.collections.CollectionsKt.listOf, and the
// stdlib's internal kotlin.uuid hex formatter (formatBytesInto) that app.uuid.Uuid uses, written here
// from its callers; an Icons getter (v) and the caches of Icons.Outlined.Settings (d) and
// Icons.Outlined.ContentPaste (b) as the screens build them.
package E4;

import androidx.compose.material.icons.Icons;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class l_2 {
    private static final byte[] HEX = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    private l_2() {
    }

    /** The Outlined.Settings vector once built (ScreenContent builds it on first use). */
    public static ImageVector d;

    /** The Outlined.ContentPaste vector once built (the import sheet builds it on first use). */
    public static ImageVector b;

    /** Icons.Outlined.Add. */
    public static ImageVector v() {
        return androidx.compose.material.icons.outlined.AddKt.getAdd(Icons.Outlined.INSTANCE);
    }

    public static <T> List<T> z(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /**
     * Writes bytes from (inclusive) to to (exclusive) of value, byte 0 being the most significant,
     * as two lowercase hex digits each into dst from dstOffset on.
     */
    public static void r(long value, byte[] dst, int dstOffset, int from, int to) {
        int out = dstOffset;
        for (int i = from; i < to; i++) {
            int b = (int) (value >>> (56 - 8 * i)) & 0xFF;
            dst[out++] = HEX[b >>> 4];
            dst[out++] = HEX[b & 0xF];
        }
    }
}
