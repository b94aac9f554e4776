/*
 * Re-runs ContactUiHelpers.UsageSummary with a stored Subscription and an int. It passes the
 * Composer and the stored flags with bit 0 set; the int argument is ignored.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.billing.Subscription;

public final class GridLambda implements Function2 {
    public final Subscription grid;
    /**
     * Passed straight through as UsageSummary's second argument.
     */
    public final int row;
    public final int flags;

    public GridLambda(final Subscription grid, final int row, final int flags) {
        this.grid = grid;
        this.row = row;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        ((Number)p2).intValue();
        // Recomputed on every call from the same stored flags.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        ContactUiHelpers.UsageSummary(this.grid, this.row, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
