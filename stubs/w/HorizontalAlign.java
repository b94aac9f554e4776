// Stand-in for androidx.compose.foundation.layout.HorizontalAlignElement (internal in foundation-layout): the
// element ColumnScope's Modifier.align(alignment) adds, through ColumnScopeInstance.
package w;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class HorizontalAlign {
    private HorizontalAlign() {
    }

    /** ColumnScopeInstance.align(Modifier, alignment). */
    public static Modifier HorizontalAlignElement(Alignment.Horizontal alignment) {
        return ColumnScopeInstance.INSTANCE.align(Modifier.Companion, alignment);
    }
}
