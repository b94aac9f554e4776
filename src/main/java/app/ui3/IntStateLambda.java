/*
 * Restart lambda that redraws ItemChip for one index of the given subscription model whenever
 * Compose re-runs that call, passing an AutoSyncSettings object as the selection argument.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.billing.AutoSyncSettings;
import app.billing.Subscription;

public final class IntStateLambda implements Function2 {
    public final Subscription model;
    public final int index;
    public final AutoSyncSettings onSelect;
    public final int changedFlags;

    public IntStateLambda(Subscription model, int index, AutoSyncSettings onSelect, int changedFlags) {
        this.model = model;
        this.index = index;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Bit 1 forces recomposition; the rest of the captured mask passes through
        // updateChangedFlags as stored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContactUiHelpers.ItemChip(model, index, onSelect, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
