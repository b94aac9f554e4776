package app.font;

import app.context.AbstractContextElement;
import app.context.ContextKey;
import app.context.ExecutionContext;
import app.coroutines.ExceptionHandler;

public final class LoggingExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    public final int index;

    public LoggingExceptionHandler(ContextKey key, int index) {
        super(key);
        this.index = index;
    }

    /**
     * Both reporting paths have empty bodies, so handled exceptions are dropped.
     */
    private final void reportFailure(ExecutionContext context, Throwable exception) {}

    private final void reportFailureQuietly(ExecutionContext context, Throwable exception) {}

    @Override
    public final void handleException(ExecutionContext context, Throwable exception) {
        // Index 0 reports through reportFailure; any other index uses the quiet path.
        switch (this.index) {
            case 0:
                reportFailure(context, exception);
                return;
            default:
                reportFailureQuietly(context, exception);
                return;
        }
    }
}
