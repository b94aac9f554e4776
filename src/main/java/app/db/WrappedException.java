package app.db;

public final class WrappedException extends RuntimeException {
    public final Throwable cause;
    public final FailureKind kind;

    /**
     * The cause is kept in its own field and returned by getCause alongside the failure kind.
     */
    public WrappedException(FailureKind kind, Throwable cause) {
        super(cause);
        this.kind = kind;
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
