/*
 * Click handler that calls callback with the fixed integer arg, boxed as an Integer, and returns
 * Unit.
 */
package app.ui3;

public final class InvokeWithArg implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function1 callback;

    public final int arg;

    /**
     * The constructor takes arg before callback.
     */
    public InvokeWithArg(int arg, kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        Integer num = this.arg;
        callback.invoke(num);
        return kotlin.Unit.INSTANCE;
    }
}
