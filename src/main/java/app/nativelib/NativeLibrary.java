package app.nativelib;

/**
 * Loads the sqliteJni native library while holding the shared native-library lock.
 */
public abstract class NativeLibrary {

    static {
        synchronized (NativeLibraryLock.LOCK) {
            System.loadLibrary("sqliteJni");
        }
    }

    public static final int LIBRARY_FLAG = 0;
}
