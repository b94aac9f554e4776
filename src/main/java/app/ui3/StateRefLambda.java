/*
 * Restart lambda that redraws showOption for a MobilePlan with the captured expanded flag and
 * toggle callback. expanded is fixed at construction, so a redraw through this object uses that
 * value rather than a newer one.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.billing.MobilePlan;

public final class StateRefLambda implements Function2 {
    public final MobilePlan state;
    public final boolean expanded;
    public final Function0 onToggle;
    public final int changedFlags;

    public StateRefLambda(MobilePlan state, boolean expanded, Function0 onToggle, int changedFlags) {
        this.state = state;
        this.expanded = expanded;
        this.onToggle = onToggle;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Bit 1 forces recomposition; the remaining captured bits pass through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContactUiHelpers.showOption(state, expanded, onToggle, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
