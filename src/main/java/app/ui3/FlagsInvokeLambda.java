/*
 * Restart lambda for the action button: when invoked with a Composer, it redraws ActionButton from
 * the arguments captured at construction. Only the changed mask is adjusted; every other value,
 * defaultFlags included, is passed on as stored.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.Color;

public final class FlagsInvokeLambda implements Function2 {
    public final boolean enabled;
    public final boolean visible;
    public final Color theme;
    public final Function0 onAction;
    public final ComposableLambda shape;
    public final int changedFlags;
    public final int defaultFlags;

    public FlagsInvokeLambda(boolean enabled, boolean visible, Color theme, Function0 onAction, ComposableLambda shape, int changedFlags, int defaultFlags) {
        this.enabled = enabled;
        this.visible = visible;
        this.theme = theme;
        this.onAction = onAction;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Setting bit 1 marks the call as forced, so the button is redrawn even when its arguments
        // look unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda shape = this.shape;
        // The defaults mask is not run through updateChangedFlags; it reaches ActionButton exactly
        // as captured.
        int defaultFlags = this.defaultFlags;

        ContactUiHelpers.ActionButton(enabled, visible, theme, onAction, shape, composer2, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
