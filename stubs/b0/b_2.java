// Stand-in for androidx.compose.ui.Alignment.Companion.
package b0;

import androidx.compose.ui.Alignment;

public final class b_2 {
    private b_2() {
    }

    /** Alignment.Center. */
    public static final Alignment h = Alignment.Companion.getCenter();

    /** Alignment.Top. */
    public static final Alignment.Vertical m = Alignment.Companion.getTop();

    /** Alignment.CenterVertically. */
    public static final Alignment.Vertical n = Alignment.Companion.getCenterVertically();

    /** Alignment.Start. */
    public static final Alignment.Horizontal p = Alignment.Companion.getStart();

    /** Alignment.CenterHorizontally. */
    public static final Alignment.Horizontal q = Alignment.Companion.getCenterHorizontally();
}
