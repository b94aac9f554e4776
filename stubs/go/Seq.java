// Stand-in for go.Seq of the gomobile runtime inside the Xray core library (libv2ray.aar): keeps the context it is given.
package go;

public abstract class Seq {
    private static volatile Object context;

    private Seq() {
    }

    /** Hands the Android context to the Go side; the stand-in only keeps it. */
    public static void setContext(Object ctx) {
        context = ctx;
    }

    public static Object getContext() {
        return context;
    }
}
