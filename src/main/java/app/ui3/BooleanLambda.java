/*
 * Re-runs AppListComposables.SelectionCheck with the stored boolean, in the (Composer, int) shape
 * Compose uses for restart blocks.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanLambda implements Function2 {
    public final boolean enabled;
    public final int flags;

    public BooleanLambda(final int flags, final boolean enabled) {
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        ((Number)p2).intValue();
        // The lowest bit is set before the flags are adjusted; the int argument is cast to Number
        // but otherwise ignored.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        AppListComposables.SelectionCheck(this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
