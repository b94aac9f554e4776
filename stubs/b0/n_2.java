// Stand-in for androidx.compose.ui.Modifier.Companion.
package b0;

import androidx.compose.ui.Modifier;

public final class n_2 {
    private n_2() {
    }

    /** Modifier (the companion). */
    public static final Modifier.Companion a = Modifier.Companion;
}
