// Stand-in for androidx.startup.StartupException (final, so not a subclass of it): the wrapping
// constructor the caller uses.
package D3;

public final class g_2 extends RuntimeException {
    public g_2(Throwable cause) {
        super(cause);
    }
}
