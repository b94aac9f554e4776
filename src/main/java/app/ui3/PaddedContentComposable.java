/*
 * Calls L.Q0_2.h with the captured SnackbarHostState, and variant decides whether a modifier goes
 * along.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that shows the snackbar host, with bottom padding in variant 0.
 */
public final class PaddedContentComposable implements Function2 {
    public final int variant;
    public final androidx.compose.material3.SnackbarHostState state;

    public PaddedContentComposable(androidx.compose.material3.SnackbarHostState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any non-zero variant passes no modifier. Both branches first skip the group when the low
        // two bits of the Integer equal 2 and the composer allows skipping.
        if (this.variant != 0) {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                L.Q0_2.h(state, null, null, composer, 0, 6);
            }
            return Unit.INSTANCE;
        }
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The bottom padding is ComposeWidgets.ItemHeight, given as the fourth dimension with the
        // other three at 0. This branch passes 48 and 4 where the other passes 0 and 6, so the two
        // calls are not interchangeable.
        L.Q0_2.h(state, androidx.compose.foundation.layout.a_2.l(b0.n_2.a, 0.0f, 0.0f, 0.0f, ComposeWidgets.ItemHeight, 7), null, composer2, 48, 4);
        return Unit.INSTANCE;
    }
}
