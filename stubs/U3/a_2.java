// Stand-in for U3.a_2, a merged static class: the TextUnitKt sp helpers (packed), MathKt.roundToInt,
// the app's transport check (app.subscription2.supportedTransport), the http(s) URL check (M), Icons
// getters (A, x) and the caches of Icons.Outlined.PersonOutline (g) and Icons.Outlined.Description (f_2).
package U3;

import androidx.compose.material.icons.Icons;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.TextUnitKt;

public final class a_2 {
    private a_2() {
    }

    /** The Outlined.PersonOutline vector once built (ScreenContent builds it on first use). */
    public static ImageVector g;

    /** The Outlined.Description vector once built (the import sheet builds it on first use). */
    public static ImageVector f_2;

    /** Icons.Outlined.Download (the import sheet's submit button). */
    public static ImageVector x() {
        return androidx.compose.material.icons.outlined.DownloadKt.getDownload(Icons.Outlined.INSTANCE);
    }

    /** Icons.AutoMirrored.Outlined.KeyboardArrowRight (the row chevron). */
    public static ImageVector A() {
        return androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRightKt.getKeyboardArrowRight(
                Icons.AutoMirrored.Outlined.INSTANCE);
    }

    /** value.sp, packed. */
    public static long D(double value) {
        return TextUnitKt.getSp(value);
    }

    /** value.sp, packed. */
    public static long E(int value) {
        return TextUnitKt.getSp(value);
    }

    /** value.roundToInt(). */
    public static int S(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }

    /** The config's transport when the app knows it, else null (app.subscription2.supportedTransport). */
    public static String V(app.subscription2.ParsedProfileConfig config) {
        return app.subscription2.SupportedTransportKt.supportedTransport(app.subscription2.ProtocolRegistry.INSTANCE, config);
    }

    /** The project's URL check merged here: the trimmed http(s) URL, or null when it is not one. */
    public static String M(String url) {
        return app.util.Base64Compat.INSTANCE.httpUrlOrNull(url);
    }
}
