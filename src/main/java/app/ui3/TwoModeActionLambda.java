/*
 * Restart lambda for two composables that take the same text and three callbacks. Mode 0 redraws
 * ShowActionRow and any other mode redraws TextCard, both with the captured arguments.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TwoModeActionLambda implements Function2 {
    /**
     * Zero selects ShowActionRow; any other value, not just 1, selects TextCard.
     */
    public final int mode;
    public final String text;
    public final Function1 onFirst;
    /**
     * onSecond and onThird share a type and must stay in the callee's order, since a swap compiles
     * but exchanges the two actions.
     */
    public final Function0 onSecond;
    public final Function0 onThird;
    public final int changedFlags;

    public TwoModeActionLambda(String text, Function1 onFirst, Function0 onSecond, Function0 onThird, int changedFlags, int mode) {
        this.mode = mode;
        this.text = text;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0-> {
                Composer c = (Composer) composer;
                ((Number) changed).intValue();
                // Bit 1 forces the action row to recompose even when its arguments look unchanged.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContactUiHelpers.ShowActionRow(text, onFirst, onSecond, onThird, c, changedFlags);
                return Unit.INSTANCE;
            }
            default-> {
                Composer c = (Composer) composer;
                ((Number) changed).intValue();
                // Same mask handling as mode 0, so both composables are forced to recompose when
                // restarted.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContactUiHelpers.TextCard(text, onFirst, onSecond, onThird, c, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
