/*
 * Captures a string and a callback and, when invoked, passes that string to the callback.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class ForwardTextAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String text;

    public ForwardTextAction(int kind, String text, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind run the same call, so kind has no effect on the result.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
        }
    }
}
