/*
 * Composable invoker that, when called with a Composer, draws either a labeled value (mode 0) or
 * the contact info block (mode 1) from the arguments captured at construction. The same fields
 * mean different things in each mode, so the constructor that was used decides how invoke reads
 * them.
 */
package app.ui3;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.billing.MobileAccount;
import app.billing.Subscription;
import androidx.compose.ui.graphics.Color;

public final class DualModeLambda implements Function2 {
    public final int mode;
    public final Object first;
    /**
     * Mode 0 stores its changed mask here; mode 1 stores a string resource id, which is passed on
     * as plain data.
     */
    public final Object second;
    public final int flag;
    public final boolean enabled;
    public final Object action;
    /**
     * Mode 0 passes this on untouched as its second mask; mode 1 uses it as the changed mask.
     */
    public final int changedFlags;

    // Constructor for case 0 (String, String, ColorUtils, boolean, int, int)
    public DualModeLambda(String first, String second, Color action, boolean enabled, int flag, int changedFlags) {
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.action = action;
        this.enabled = enabled;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    // Constructor for case 1 (MobileAccount, Subscription, int, boolean, Function0, int)
    public DualModeLambda(MobileAccount model, Subscription active, int stringRes, boolean loading, Function0 onClear, int changedFlags) {
        this.mode = 1;
        this.first = model;
        this.second = active;
        this.flag = stringRes;
        this.enabled = loading;
        this.action = onClear;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0-> {
                Composer c = (Composer) composer;
                ((Number) changed).intValue();
                // In this mode flag, not changedFlags, is the mask that gets bit 1 set; the lowest
                // bit of a Compose changed mask asks for a forced recomposition of the restarted
                // call.
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.flag | 1);
                boolean enabled1 = this.enabled;
                int changedFlags2 = this.changedFlags;
                ContactUiHelpers.LabeledValue((String) this.first, (String) this.second, (Color) this.action, enabled1, c, changedFlags1, changedFlags2);
                return Unit.INSTANCE;
            }
            default-> {
                Composer c = (Composer) composer;
                ((Number) changed).intValue();
                // Here the roles swap: changedFlags gets bit 1 set, and flag goes to the callee as
                // the resource id argument.
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContactUiHelpers.ContactInfoContent((MobileAccount) this.first, (Subscription) this.second, this.flag, this.enabled, (Function0) this.action, c, changedFlags1);
                return Unit.INSTANCE;
            }
        }
    }
}
