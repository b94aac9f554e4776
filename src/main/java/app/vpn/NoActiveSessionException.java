/*
 * Signals that a reconnect was requested while there was no active VPN session.
 */
package app.vpn;

public final class NoActiveSessionException extends IllegalStateException {
    public NoActiveSessionException() {
        super("No active VPN session to reconnect");
    }
}
