// Stand-in for androidx.compose.ui.text.font.FontWeight's Companion constants (h Medium, i SemiBold, j Bold).
package O0;

import androidx.compose.ui.text.font.FontWeight;

public final class k_2 {
    private k_2() {
    }

    /** FontWeight.Medium. */
    public static final FontWeight h = FontWeight.Companion.getMedium();

    /** FontWeight.SemiBold. */
    public static final FontWeight i = FontWeight.Companion.getSemiBold();

    /** FontWeight.Bold. */
    public static final FontWeight j = FontWeight.Companion.getBold();
}
