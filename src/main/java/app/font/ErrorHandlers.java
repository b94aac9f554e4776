package app.font;

import app.coroutines.ExceptionHandlerKey;

public final class ErrorHandlers {
    public static final LoggingExceptionHandler DEFAULT_HANDLER;

    static {
        int i = 0;
        // Index 0 selects the reportFailure path of the handler.
        LoggingExceptionHandler loggingExceptionHandler = new LoggingExceptionHandler(ExceptionHandlerKey.INSTANCE, i);
        DEFAULT_HANDLER = loggingExceptionHandler;
    }
}
