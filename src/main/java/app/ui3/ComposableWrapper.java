/*
 * Captures the arguments of one of four ComposeWidgets calls and replays that call on invoke,
 * using the Composer given as the first argument. The kind field picks the widget. It also decides
 * the real types behind the loosely typed label and value fields, so a constructor's arguments
 * must match the branch that kind selects.
 */
package app.ui3;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final int kind;
    /**
     * A String for kinds 0 and 1, a Function1 for kind 2, and an X.b_2 for any other kind.
     */
    public final Object label;
    public final String content;
    public final int changed;
    /**
     * A Function0 for kinds 0 and 2 and the default branch, and a Function1 for kind 1.
     */
    public final Function value;
    public final boolean enabled;

    /**
     * Sets kind 3, which falls to the default branch and renders OptionRow.
     */
    public ComposableWrapper(X.b_2 label, String content, boolean enabled, Function0 value, int changed) {
        this.kind = 3;
        this.label = label;
        this.content = content;
        this.enabled = enabled;
        this.value = value;
        this.changed = changed;
    }

    /**
     * The caller picks kind. A label or value of the wrong type for that kind makes invoke throw
     * ClassCastException.
     */
    public ComposableWrapper(String content, Object label, boolean enabled, Function value, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.label = label;
        this.enabled = enabled;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                // Each branch sets the low bit of the changed flags before calling its widget, so
                // the replayed call recomposes instead of skipping.
                int force = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeWidgets.SelectableChip(this.content, (String) this.label, this.enabled, (Function0) this.value, composer, force);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer_act = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                String label = (String) this.label;
                Function1 onClick = (Function1) this.value;
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeWidgets.ActionCard(this.content, label, this.enabled, onClick, composer_act, changed);
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer_input = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                int force_input = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here label is the Function1 passed to showCodeInput, while value is a Function0.
                ComposeWidgets.showCodeInput(this.content, (Function1) this.label, this.enabled, (Function0) this.value, composer_input, force_input);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer_row = (androidx.compose.runtime.Composer) arg1;
                ((Integer) arg2).intValue();
                int changed_row = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                X.b_2 label_row = (X.b_2) this.label;
                String desc = this.content;
                boolean enabled_row = this.enabled;
                Function0 onClick_row = (Function0) this.value;
                // Every kind other than 0, 1 and 2 ends here, so label must be an X.b_2 and value
                // a Function0.
                ComposeWidgets.OptionRow(label_row, desc, enabled_row, onClick_row, composer_row, changed_row);
                return Unit.INSTANCE;
        }
    }
}
