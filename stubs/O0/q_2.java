// Stand-in for androidx.compose.ui.text.font.FontFamily's Companion (c Monospace).
package O0;

import androidx.compose.ui.text.font.FontFamily;

public final class q_2 {
    private q_2() {
    }

    /** FontFamily.Monospace. */
    public static final FontFamily c = FontFamily.Companion.getMonospace();
}
