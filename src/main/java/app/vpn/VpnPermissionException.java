package app.vpn;

/**
 * This is an IllegalStateException, so callers that catch that type also catch this one.
 */
public final class VpnPermissionException extends IllegalStateException {
    /**
     * The VPN permission is missing or was revoked; retrying cannot fix it.
     */
    public VpnPermissionException(String message) {
        // The message is passed on unchanged.
        super(message);
    }
}
