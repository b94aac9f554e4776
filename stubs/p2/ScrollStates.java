// Stand-in helper for p2.e_2.j: foundation's ScrollKt.rememberScrollState called with an explicit composer.
package p2;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;

public final class ScrollStates {
    private ScrollStates() {
    }

    /** rememberScrollState(0) (default mask 1). */
    public static ScrollState remember(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }
}
