/*
 * Click handler that sets a Boolean flag to false and runs action, with kind choosing the order of
 * the two steps.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;

public final class ResetAction implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final kotlin.jvm.functions.Function0 action;

    public final MutableState flag;

    public ResetAction(kotlin.jvm.functions.Function0 action, MutableState flag, int kind) {
        this.kind = kind;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function0 action = this.action;
        MutableState flag = this.flag;
        switch (this.kind) {
            // Kind 0 clears the flag first, so action already sees false.
            case 0:
                ContactUiHelpers.writeFlag(flag, false);
                action.invoke();
                return unit;
            // Kind 1 runs action first; if action throws, the flag stays as it was.
            case 1:
                action.invoke();
                ContactUiHelpers.writeFlag(flag, false);
                return unit;
            // Any other kind writes FALSE directly through setValue and then runs action.
            default:
                flag.setValue(Boolean.FALSE);
                action.invoke();
                return unit;
        }
    }
}
