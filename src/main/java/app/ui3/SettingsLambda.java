/*
 * Re-runs ContactUiHelpers.ResultRow with seven stored values, the Composer and the stored flags
 * with bit 0 set. The int argument of invoke is cast to Number but never used.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.billing.VpnProfile;

public final class SettingsLambda implements Function2 {
    public final VpnProfile state;
    /**
     * A boxed Long, passed on without unboxing, so a null value reaches ResultRow as is.
     */
    public final Long timestamp;
    public final boolean enabled;
    /**
     * Both callbacks are handed over, not invoked here.
     */
    public final Function0 onAction;
    public final boolean visible;
    public final boolean dark;
    public final Function0 onBack;
    public final int flags;

    public SettingsLambda(VpnProfile state, Long timestamp, boolean enabled, Function0 onAction, boolean visible, boolean dark, Function0 onBack, int flags) {
        this.state = state;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.onAction = onAction;
        this.visible = visible;
        this.dark = dark;
        this.onBack = onBack;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        ((Number)p2).intValue();

        // Computed from the stored flags on every call, so repeated runs pass the same value.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
        final VpnProfile state = this.state;
        final Long timestamp = this.timestamp;
        final boolean enabled = this.enabled;
        final Function0 onAction = this.onAction;
        final boolean visible = this.visible;
        final boolean dark = this.dark;
        final Function0 onBack = this.onBack;

        // Argument order matches the constructor, with the Composer and the changed flags
        // appended.
        ContactUiHelpers.ResultRow(state, timestamp, enabled, onAction, visible, dark, onBack, composer, updateChangedFlags);

        return Unit.INSTANCE;
    }
}
