package app.ui3;

/**
 * Calls callback with the captured int, boxed as an Integer.
 */
public final class InvokeWithArg implements S3.a_2 {

    public final S3.c_2 callback;

    public final int arg;

    public InvokeWithArg(int arg, S3.c_2 callback) {
        this.callback = callback;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        Integer num = this.arg;
        callback.invoke(num);
        return D3.G_2.a;
    }
}
