package text.segment;

import android.net.VpnService;
import android.text.TextPaint;
import android.view.Window;

/**
 * Static helpers that call platform APIs with fixed arguments, so callers need not repeat the
 * option constants or boolean flags.
 */
public abstract class PlatformCompat {
    // Cursor option 2 of getTextRunCursor
    public static int nextRunCursor(TextPaint $this$nextRunCursor, CharSequence text, int end, int cursor) {
        // Measures over the whole range from 0 to end as one left-to-right run; the cursor should
        // lie within that range.
        return $this$nextRunCursor.getTextRunCursor(text, 0, end, false, cursor, 2);
    }

    public static void setUnmetered(VpnService.Builder $this$setUnmetered) {
        // Marks the VPN network as not metered.
        $this$setUnmetered.setMetered(false);
    }

    public static void disableStatusBarContrast(Window $this$disableStatusBarContrast) {
        // Turns off the system's enforced contrast scrim behind the status bar.
        $this$disableStatusBarContrast.setStatusBarContrastEnforced(false);
    }

    // Cursor option 0 of getTextRunCursor
    public static int prevRunCursor(TextPaint $this$prevRunCursor, CharSequence text, int end, int cursor) {
        return $this$prevRunCursor.getTextRunCursor(text, 0, end, false, cursor, 0);
    }

    /**
     * Keeps the system's enforced contrast scrim behind the navigation bar.
     */
    public static void enableNavBarContrast(Window $this$enableNavBarContrast) {
        $this$enableNavBarContrast.setNavigationBarContrastEnforced(true);
    }
}
