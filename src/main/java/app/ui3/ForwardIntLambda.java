/*
 * Restart lambda for two small composables that take the same arguments, a string key and a
 * one-argument callback. Mode 0 redraws ActionChip, and any other mode redraws SearchTopBar.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ForwardIntLambda implements Function2 {
    /**
     * Zero selects ActionChip; every other value selects SearchTopBar, so an unexpected mode
     * quietly draws the search bar.
     */
    public final int mode;
    public final String key;
    public final Function1 onValue;
    public final int changedFlags;

    public ForwardIntLambda(String key, Function1 onValue, int changedFlags, int mode) {
        this.mode = mode;
        this.key = key;
        this.onValue = onValue;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0 -> {
                Composer c = (Composer) composer;
                ((Number) changed).intValue();
                // Bit 1 on the captured mask forces the chip to recompose instead of being
                // skipped.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContactUiHelpers.ActionChip(key, onValue, c, changedFlags);
                return Unit.INSTANCE;
            }
            default -> {
                Composer c = (Composer) composer;
                ((Number) changed).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContactUiHelpers.SearchTopBar(key, onValue, c, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
