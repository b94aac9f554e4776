/*
 * On invoke, passes false to ComposeWidgets.setBoolState for the captured state, then hands the
 * captured ServerSectionSharePayload to the callback.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetStateAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final ServerSectionSharePayload target;
    public final MutableState stateHolder;

    public ResetStateAction(Function1 callback, ServerSectionSharePayload target, MutableState stateHolder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        // All three branches run the same two steps in the same order, so kind has no effect.
        switch (this.kind) {
            case 0:
                // The callback runs only after setBoolState has returned.
                ComposeWidgets.setBoolState(this.stateHolder, false);
                this.callback.invoke(this.target);
                return Unit.INSTANCE;
            case 1:
                ComposeWidgets.setBoolState(this.stateHolder, false);
                this.callback.invoke(this.target);
                return Unit.INSTANCE;
            default:
                ComposeWidgets.setBoolState(this.stateHolder, false);
                this.callback.invoke(this.target);
                return Unit.INSTANCE;
        }
    }
}
