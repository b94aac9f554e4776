/*
 * On invoke, sets the flag state to false and then the value state to a boxed 0.0f.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagsAction implements Function0 {
    public final int kind;
    public final MutableState flagState;
    public final MutableState valueState;

    public ResetFlagsAction(MutableState flagState, MutableState valueState, int kind) {
        this.kind = kind;
        this.flagState = flagState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        Unit ret = Unit.INSTANCE;
        MutableState valueState = this.valueState;
        MutableState flagState = this.flagState;
        // Kind 0 and any other kind perform the same two writes, so kind does not change the
        // outcome. Readers of valueState must expect a Float.
        switch (this.kind) {
            case 0:
                flagState.setValue(Boolean.FALSE);
                valueState.setValue(0.0f);
                break;
            default:
                flagState.setValue(Boolean.FALSE);
                valueState.setValue(0.0f);
                break;
        }
        return ret;
    }
}
