/*
 * Re-runs one of five composables, chosen by kind, that take only changed flags and a Composer.
 * Kinds 0 to 3 call k0_2.c, EmptyState, Divider and HomePowerPulse; any other kind calls
 * showFooter. Unlike the other lambdas here, each callee gets the flags before the Composer.
 */
package app.ui3;

import androidx.datastore.preferences.protobuf.k0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndexedLambda implements Function2 {
    public final int kind;
    /**
     * Not a position: it holds the changed flags, which every branch ORs with 1 before use.
     */
    public final int index;

    /**
     * Takes index first and kind second.
     */
    public IndexedLambda(final int index, final int kind) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The int argument of invoke is cast to Number in each branch, but its value is never
        // used.
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                // For index 4, the value passed on is updateChangedFlags(5).
                k0_2.c(RecomposeScopeImplKt.updateChangedFlags(this.index | 0x1), composer);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer)p1;
                ((Number)p2).intValue();
                AppListComposables.EmptyState(RecomposeScopeImplKt.updateChangedFlags(this.index | 0x1), composer2);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer)p1;
                ((Number)p2).intValue();
                ContactUiHelpers.Divider(RecomposeScopeImplKt.updateChangedFlags(this.index | 0x1), composer3);
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer4 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.index | 0x1);
                ContactUiHelpers.HomePowerPulse(updateChangedFlags, composer4);
                return Unit.INSTANCE;
            }
            // Catches every kind other than 0 to 3.
            default: {
                final Composer composer5 = (Composer)p1;
                ((Number)p2).intValue();
                ContactUiHelpers.showFooter(RecomposeScopeImplKt.updateChangedFlags(this.index | 0x1), composer5);
                return Unit.INSTANCE;
            }
        }
    }
}
