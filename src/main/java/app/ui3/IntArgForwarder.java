package app.ui3;

import kotlin.Unit;
import S3.OneArgAction;
import S3.SuspendAction;

/**
 * Forwards a numeric input to target as (key, int). Both modes behave the same.
 */
public final class IntArgForwarder implements OneArgAction {
    public final int mode;
    public final SuspendAction target;
    public final String key;

    public IntArgForwarder(SuspendAction target, String key, int mode) {
        this.mode = mode;
        this.target = target;
        this.key = key;
    }

    @Override
    public Object invoke(Object input) {
        switch (mode) {
            case 0-> {
                // Any Number is accepted; fractional values are truncated by intValue.
                Integer value = ((Number) input).intValue();
                target.invoke(key, value);
                return Unit.INSTANCE;
            }
            default-> {
                Integer value = ((Number) input).intValue();
                target.invoke(key, value);
                return Unit.INSTANCE;
            }
        }
    }
}
