/*
 * Restart lambda that redraws RangedNumberField with the captured text, optional bounds and
 * callbacks whenever Compose re-runs that call.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class NullableTextLambda implements Function2 {
    public final String text;
    /**
     * Either bound may be null and is forwarded as null; invoke neither unboxes nor compares them,
     * so a missing or inverted range is the callee's concern.
     */
    public final Integer minValue;
    public final Integer maxValue;
    public final Function1 onMin;
    public final Function1 onMax;
    public final Function0 onDone;
    public final boolean enabled;
    public final int changedFlags;

    public NullableTextLambda(String text, Integer minValue, Integer maxValue, Function1 onMin, Function1 onMax, Function0 onDone, boolean enabled, int changedFlags) {
        this.text = text;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.onMin = onMin;
        this.onMax = onMax;
        this.onDone = onDone;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();

        // Bit 1 forces the field to recompose; the other bits pass through updateChangedFlags as
        // captured.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ContactUiHelpers.RangedNumberField(text, minValue, maxValue, onMin, onMax, onDone, enabled, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
