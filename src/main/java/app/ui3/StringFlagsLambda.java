/*
 * Restart lambda that redraws SwitchRow from the captured label, the enabled and selected flags
 * and the click callback whenever Compose re-runs it.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class StringFlagsLambda implements Function2 {
    public final String label;
    public final boolean enabled;
    /**
     * enabled and selected are both booleans passed in this order; swapping them compiles but
     * inverts their meaning in SwitchRow.
     */
    public final boolean selected;
    public final Function0 onClick;
    public final int changedFlags;

    public StringFlagsLambda(String label, boolean enabled, boolean selected, Function0 onClick, int changedFlags) {
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Bit 1 forces the row to recompose rather than be skipped.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContactUiHelpers.SwitchRow(label, enabled, selected, onClick, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
