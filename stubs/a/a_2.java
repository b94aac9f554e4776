// Stand-in for a.a_2, a merged static class of the app's helpers: A, the ping test URL ProbeDelayJob
// measures, R, the settings check for a usable custom DNS server, and F, an icon getter.
package a;

public final class a_2 {
    private a_2() {
    }

    /** The ping test URL as entered, trimmed; a blank one gives the default probe URL. */
    public static String A(String url) {
        String trimmed = url == null ? "" : url.trim();
        return trimmed.isEmpty() ? "https://www.gstatic.com/generate_204" : trimmed;
    }

    /** Whether [value] is a custom DNS server Xray accepts (app.util.StringUtils.isValidDns). */
    public static boolean R(String value) {
        return value != null && app.util.StringUtils.INSTANCE.isValidDns(value);
    }

    /** Icons.Filled.Refresh: the icon the order list's spinner slot shows when idle (OrderContentLambda kind 1). */
    public static androidx.compose.ui.graphics.vector.ImageVector F() {
        return androidx.compose.material.icons.filled.RefreshKt.getRefresh(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
