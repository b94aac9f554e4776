/*
 * An immutable set of tunnel counters: transmitted and received bytes and packets. Equality
 * compares all four fields, and the hash folds them in the same order, so equal snapshots always
 * hash alike.
 */
package app.vpn;

import q.a_2;

public final class TrafficSnapshot {
    public final long txBytes;
    public final long rxBytes;
    public final long txPackets;
    public final long rxPackets;

    public TrafficSnapshot(long txBytes, long rxBytes, long txPackets, long rxPackets) {
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
        this.txPackets = txPackets;
        this.rxPackets = rxPackets;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrafficSnapshot)) {
            return false;
        }
        TrafficSnapshot trafficSnapshot = (TrafficSnapshot) other;
        // Two snapshots are equal only when all four counters match.
        return this.txBytes == trafficSnapshot.txBytes && this.rxBytes == trafficSnapshot.rxBytes && this.txPackets == trafficSnapshot.txPackets && this.rxPackets == trafficSnapshot.rxPackets;
    }

    @Override
    public final int hashCode() {
        // The hash starts from txBytes times 31, folds in rxBytes and then txPackets through a_2.b
        // with factor 31, and finally adds the rxPackets hash.
        return Long.hashCode(this.rxPackets) + a_2.b(a_2.b(Long.hashCode(this.txBytes) * 31, 31, this.rxBytes), 31, this.txPackets);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The text label is TunSnapshot rather than the class name, and log output shows it that
        // way.
        sb.append("TunSnapshot(txBytes=");
        sb.append(this.txBytes);
        sb.append(", rxBytes=");
        sb.append(this.rxBytes);
        sb.append(", txPackets=");
        sb.append(this.txPackets);
        sb.append(", rxPackets=");
        sb.append(this.rxPackets);
        sb.append(")");
        return sb.toString();
    }
}
