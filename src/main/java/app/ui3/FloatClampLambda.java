/*
 * Restart lambda that redraws TintedSurface with the values captured at construction whenever
 * Compose re-runs that call. min and max are forwarded unaltered; no range check happens here, so
 * their ordering is up to the callee.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.Color;

public final class FloatClampLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onChange;
    /**
     * Stored as given; nothing in this class compares it with max.
     */
    public final float min;
    public final float max;
    public final boolean active;
    public final Color theme;
    public final ComposableLambda shape;
    public final int changedFlags;
    public final int defaultFlags;

    public FloatClampLambda(boolean enabled, Function0 onChange, float min, float max, boolean active, Color theme, ComposableLambda shape, int changedFlags, int defaultFlags) {
        this.enabled = enabled;
        this.onChange = onChange;
        this.min = min;
        this.max = max;
        this.active = active;
        this.theme = theme;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Bit 1 forces recomposition of the surface; the rest of the captured mask passes through
        // updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda shape = this.shape;
        // Passed on without updateChangedFlags, unlike the changed mask.
        int defaultFlags = this.defaultFlags;

        ContactUiHelpers.TintedSurface(enabled, onChange, min, max, active, theme, shape, composer2, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
