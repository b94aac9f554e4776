/*
 * A core callback handler that ignores every event and returns 0 from each of its three callbacks.
 * It holds no state, so the single INSTANCE can be shared.
 */
package app.vpn;

import libv2ray.CoreCallbackHandler;

public final class NoopCallbackHandler implements CoreCallbackHandler {
    public static final NoopCallbackHandler INSTANCE = new NoopCallbackHandler();

    @Override
    public final long onEmitStatus(long j, String str) {
        return 0L;
    }

    @Override
    public final long shutdown() {
        return 0L;
    }

    @Override
    public final long startup() {
        return 0L;
    }
}
