/*
 * Holds three flags, a content function and changed bits, and on invoke renders
 * ComposeWidgets.FlagsRow with them, using the Composer passed as the first argument.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class BooleanRenderer implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 content;
    public final int changedBits;

    public BooleanRenderer(boolean checked, boolean enabled, boolean visible, Function0 content, int changedBits) {
        this.checked = checked;
        this.enabled = enabled;
        this.visible = visible;
        this.content = content;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
        ((Integer) arg1).intValue();
        // Setting the low bit of the stored changed flags forces this call to recompose instead of
        // skipping, and updateChangedFlags adapts the other bits for the new call.
        int force = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        ComposeWidgets.FlagsRow(this.checked, this.enabled, this.visible, this.content, composer, force);
        return Unit.INSTANCE;
    }
}
