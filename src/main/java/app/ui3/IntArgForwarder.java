/*
 * Turns a two-argument callback into a one-argument one by pairing each incoming number with the
 * fixed key.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IntArgForwarder implements Function1 {
    public final int mode;
    public final Function2 target;
    public final String key;

    public IntArgForwarder(Function2 target, String key, int mode) {
        this.mode = mode;
        this.target = target;
        this.key = key;
    }

    @Override
    public Object invoke(Object input) {
        switch (mode) {
            case 0-> {
                // intValue truncates non-integer numbers, so 2.9 reaches target as 2; an input
                // that is not a Number throws ClassCastException.
                Integer value = ((Number) input).intValue();
                target.invoke(key, value);
                return Unit.INSTANCE;
            }
            default-> {
                // Identical to mode 0, so mode has no effect on the result.
                Integer value = ((Number) input).intValue();
                target.invoke(key, value);
                return Unit.INSTANCE;
            }
        }
    }
}
