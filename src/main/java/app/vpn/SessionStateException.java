package app.vpn;

public final class SessionStateException extends IllegalStateException {
    /**
     * This carries a caller-supplied message for invalid session transitions.
     */
    public SessionStateException(String message) {
        super(message);
    }
}
