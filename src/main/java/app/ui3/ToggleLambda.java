/*
 * Re-runs one of two composables, chosen by a kind that each constructor fixes. Kind 0 calls
 * ColorSwatch with a Modifier, an int, a boolean and a Function0. Kind 1 calls ContactInfoRow with
 * a String, an ImageVector and a boolean. The two int fields swap roles between kinds, so which
 * one is the changed-flags value depends on kind.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Modifier;

public final class ToggleLambda implements Function2 {
    public final int kind;
    public final Object value;
    /**
     * In kind 0 this is a plain argument to ColorSwatch; in kind 1 it is the changed flags, ORed
     * with 1.
     */
    public final int flags;
    public final boolean enabled;
    /**
     * Typed Object so it can hold the Function0 of kind 0 or the ImageVector of kind 1.
     */
    public final Object action;
    /**
     * In kind 0 this is the changed flags, ORed with 1; in kind 1 it is passed after them to
     * ContactInfoRow.
     */
    public final int extra;

    public ToggleLambda(final Modifier value, final int flags, final boolean enabled, final Function0 action, final int extra) {
        this.kind = 0;
        this.value = value;
        this.flags = flags;
        this.enabled = enabled;
        this.action = action;
        this.extra = extra;
    }

    public ToggleLambda(final String value, final ImageVector action, final boolean enabled, final int flags, final int extra) {
        this.kind = 1;
        this.value = value;
        this.action = action;
        this.enabled = enabled;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final int kind = this.kind;
        switch (kind) {
            case 0: {
                final Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                // For extra 6 and flags 3, ColorSwatch gets 3 as its int and updateChangedFlags(7)
                // as its changed flags.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.extra | 0x1);
                final Object value = this.value;
                final int flags = this.flags;
                final boolean enabled = this.enabled;
                final Object action = this.action;

                ContactUiHelpers.ColorSwatch((Modifier)value, flags, enabled, (Function0)action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = (Composer)p1;
                ((Number)p2).intValue();
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final Object value2 = this.value;
                final Object action2 = this.action;
                final boolean enabled2 = this.enabled;
                final int extra = this.extra;

                ContactUiHelpers.ContactInfoRow((String)value2, (ImageVector)action2, enabled2, composer2, updateChangedFlags2, extra);
                return Unit.INSTANCE;
            }
        }
    }
}
