/*
 * Captures a Subscription, a callback and a MutableState. On invoke, kind 0 passes false to
 * setBoolState and then hands over the whole subscription. Any other kind hands over the
 * subscription's id and then sets the state to null.
 */
package app.ui3;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import app.billing.Subscription;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ResetValueAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Subscription source;
    public final MutableState stateHolder;

    public ResetValueAction(Function1 callback, Subscription source, MutableState stateHolder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        Unit ret = Unit.INSTANCE;
        MutableState stateHolder = this.stateHolder;
        Function1 callback = this.callback;
        Subscription source = this.source;
        switch (this.kind) {
            case 0:
                ComposeWidgets.setBoolState(stateHolder, false);
                callback.invoke(source);
                break;
            default:
                // Here the callback runs before the state write, the reverse of kind 0. source
                // must be non-null because getId is called on it.
                callback.invoke(source.getId());
                stateHolder.setValue(null);
                break;
        }
        return ret;
    }
}
