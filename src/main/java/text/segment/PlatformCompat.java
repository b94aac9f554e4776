/*
 * Static wrappers around single platform calls. Two move a cursor through text runs for a
 * TextPaint, one marks a VpnService.Builder network as unmetered, and two toggle contrast
 * enforcement for the window's system bars.
 */
package text.segment;

import android.net.VpnService;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.Window;

public abstract class PlatformCompat {
    // The run cursor before the given one (Paint.CURSOR_BEFORE).
    public static int runCursorBefore(TextPaint $this$runCursorBefore, CharSequence text, int end, int cursor) {
        // The context is the whole range 0 to end, laid out left-to-right because isRtl is false.
        return $this$runCursorBefore.getTextRunCursor(text, 0, end, false, cursor, Paint.CURSOR_BEFORE);
    }

    public static void setUnmetered(VpnService.Builder $this$setUnmetered) {
        // setMetered(false) reports the VPN network to the system as not metered.
        $this$setUnmetered.setMetered(false);
    }

    public static void disableStatusBarContrast(Window $this$disableStatusBarContrast) {
        $this$disableStatusBarContrast.setStatusBarContrastEnforced(false);
    }

    // The run cursor after the given one (Paint.CURSOR_AFTER).
    public static int runCursorAfter(TextPaint $this$runCursorAfter, CharSequence text, int end, int cursor) {
        return $this$runCursorAfter.getTextRunCursor(text, 0, end, false, cursor, Paint.CURSOR_AFTER);
    }

    public static void enableNavBarContrast(Window $this$enableNavBarContrast) {
        $this$enableNavBarContrast.setNavigationBarContrastEnforced(true);
    }
}
