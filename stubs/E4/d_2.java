// Stand-in for E4.d_2, a merged static class; the androidx.tracing members app.startup.AppInitializer uses,
// stringResource, IntOffset packing (b), an Icons getter (m) and the cache of Icons.Outlined.Layers
// as ScreenContent builds it (c_3).
package E4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.tracing.Trace;
import androidx.compose.material.icons.Icons;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class d_2 {
    private d_2() {
    }

    /** The Outlined.Layers vector once built (ScreenContent builds it on first use). */
    public static ImageVector c_3;

    /** Icons.Filled.MoreVert. */
    public static ImageVector m() {
        return androidx.compose.material.icons.filled.MoreVertKt.getMoreVert(Icons.Filled.INSTANCE);
    }

    /** Trace.isEnabled(). */
    public static boolean w() {
        return Trace.isEnabled();
    }

    /** The label cut to the platform's section-label limit (Trace.MAX_TRACE_LABEL_LENGTH). */
    public static String R(String label) {
        return label.length() <= Trace.MAX_TRACE_LABEL_LENGTH ? label : label.substring(0, Trace.MAX_TRACE_LABEL_LENGTH);
    }

    /** stringResource(id) with an explicit composer. */
    public static String K(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** IntOffsetKt.IntOffset(x, y), packed: x in the high and y in the low 32 bits. */
    public static long b(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }
}
