// Stand-in for kotlin.io.CloseableKt (closeFinally, the end of Closeable.use).
package io;

import java.io.Closeable;

public final class ToolbarContent {
    private ToolbarContent() {}

    /** Closes [closeable]; a failure to close is added to [cause] when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
