package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import P.ComposerUtils;
import S3.OneArgAction;
import S3.SuspendAction;
import S3.VoidCallback;

/**
 * Captures the arguments of one RangedNumberField call so the composer can re-run it as a
 * restartable group.
 */
public final class NullableTextLambda implements SuspendAction {
    public final String text;
    public final Integer minValue;
    public final Integer maxValue;
    public final OneArgAction onMin;
    public final OneArgAction onMax;
    public final VoidCallback onDone;
    public final boolean enabled;
    public final int changedFlags;

    public NullableTextLambda(String text, Integer minValue, Integer maxValue, OneArgAction onMin, OneArgAction onMax, VoidCallback onDone, boolean enabled, int changedFlags) {
        this.text = text;
        // minValue and maxValue may be null and are forwarded unchanged.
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

        // Bit 0 forces recomposition; the changed argument given to invoke is not used.
        int changedFlags = ComposerUtils.updateChangedFlags(this.changedFlags | 1);
        ContactUiHelpers.RangedNumberField(text, minValue, maxValue, onMin, onMax, onDone, enabled, composer2, changedFlags);
        return Unit.INSTANCE;
    }
}
