/*
 * Restart lambda for one of three composables, chosen by kind. Kind 0 redraws
 * SplitTunnelingModeSelector, kind 1 redraws ContactUiHelpers.ActionButton, and any other value
 * redraws LabeledValue. first and second become that composable's two arguments, cast to the types
 * the branch expects, and changedFlags is reused as the change mask.
 */
package app.ui3;

public final class ComposeWrapper implements kotlin.jvm.functions.Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final int changedFlags;

    /**
     * changedFlags comes first in the argument list even though it is the last field.
     */
    public ComposeWrapper(int changedFlags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;

        Object arg2 = this.first;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer num = (Integer) obj2;

        switch (i) {
            case 0: {
                // The low bit is forced on before updateChangedFlags, and every branch does the
                // same; for example, a saved 4 goes in as 4 | 1 = 5.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                app.ui.UiComposablesKt.SplitTunnelingModeSelector((app.billing.SplitTunnelingMode) arg2, (kotlin.jvm.functions.Function1) this.second, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContactUiHelpers.ActionButton((kotlin.jvm.functions.Function0) arg2, (androidx.compose.ui.Modifier) this.second, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            // Kind 2 or any unknown kind lands here, so first and second must be Strings or the
            // casts throw ClassCastException.
            default: {
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ContactUiHelpers.LabeledValue((String) arg2, (String) this.second, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
