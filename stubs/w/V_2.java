// Stand-in for androidx.compose.foundation.layout.RowScopeInstance: Modifier.weight(1f) outside a RowScope receiver.
package w;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class V_2 {
    private V_2() {
    }

    /** RowScopeInstance.weight(Modifier, 1f, fill = true). */
    public static Modifier b() {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
    }
}
