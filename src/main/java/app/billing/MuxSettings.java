/*
 * Immutable settings holding an enabled flag and two concurrency counts, with equals, hashCode and
 * toString over all three fields.
 */
package app.billing;

import app.ints.IntHashMixer;

public final class MuxSettings {
    public final boolean enabled;
    public final int tcpConcurrency;
    public final int xudpConcurrency;

    /**
     * The parameter order (tcp, xudp, enabled) differs from the field and toString order, so
     * callers must pass the flag last. Swapping the two ints still compiles without any warning.
     */
    public MuxSettings(int tcpConcurrency, int xudpConcurrency, boolean enabled) {
        this.enabled = enabled;
        this.tcpConcurrency = tcpConcurrency;
        this.xudpConcurrency = xudpConcurrency;
    }

    public final boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof MuxSettings)) { return false; }
        MuxSettings muxSettings = (MuxSettings) obj;
        return this.enabled == muxSettings.enabled
                && this.tcpConcurrency == muxSettings.tcpConcurrency
                && this.xudpConcurrency == muxSettings.xudpConcurrency;
    }

    public final int hashCode() {
        // The flag seeds the hash as 1231*31 or 1237*31. xudpConcurrency is then added last as its
        // own value.
        int i = Boolean.hashCode(this.enabled) * 31;
        return Integer.hashCode(this.xudpConcurrency) + IntHashMixer.mixInt(this.tcpConcurrency, i, 31);
    }

    public final String toString() {
        return "MuxSettings(enabled=" + this.enabled
                + ", tcpConcurrency=" + this.tcpConcurrency
                + ", xudpConcurrency=" + this.xudpConcurrency + ")";
    }
}
