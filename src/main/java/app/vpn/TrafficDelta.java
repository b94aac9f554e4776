/*
 * An immutable pair of uplink and downlink byte counts. Equality compares both fields, and the
 * hash is consistent with that equality.
 */
package app.vpn;

public final class TrafficDelta {
    public final long uplink;
    public final long downlink;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrafficDelta)) {
            return false;
        }
        TrafficDelta trafficDelta = (TrafficDelta) other;
        // Equal only when both directions match.
        return this.uplink == trafficDelta.uplink && this.downlink == trafficDelta.downlink;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the uplink hash plus the downlink hash. For example, uplink 1 and
        // downlink 2 give 31 + 2 = 33.
        return Long.hashCode(this.downlink) + (Long.hashCode(this.uplink) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The text label is CoreTrafficDelta rather than the class name, and log output shows it
        // that way.
        sb.append("CoreTrafficDelta(uplink=");
        sb.append(this.uplink);
        sb.append(", downlink=");
        sb.append(this.downlink);
        sb.append(")");
        return sb.toString();
    }

    public TrafficDelta(long uplinkBytes, long downlinkBytes) {
        this.uplink = uplinkBytes;
        this.downlink = downlinkBytes;
    }
}
