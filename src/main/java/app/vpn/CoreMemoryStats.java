/*
 * An immutable snapshot of three core counters: heap allocation bytes, system bytes and
 * goroutines. Equality compares all three fields, and the hash folds them in the same order, so
 * equal snapshots always hash alike.
 */
package app.vpn;

import q.a_2;

public final class CoreMemoryStats {
    public final long heapAllocBytes;
    public final long sysBytes;
    public final long goroutines;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoreMemoryStats)) {
            return false;
        }
        CoreMemoryStats coreMemoryStats = (CoreMemoryStats) other;
        // Two snapshots are equal only when all three counters match.
        return this.heapAllocBytes == coreMemoryStats.heapAllocBytes && this.sysBytes == coreMemoryStats.sysBytes && this.goroutines == coreMemoryStats.goroutines;
    }

    @Override
    public final int hashCode() {
        // The hash starts from heapAllocBytes times 31, folds in sysBytes through a_2.b with
        // factor 31, and then adds the goroutines hash.
        return Long.hashCode(this.goroutines) + a_2.b(Long.hashCode(this.heapAllocBytes) * 31, 31, this.sysBytes);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The text label is CoreMemory rather than the class name, and log output shows it that
        // way.
        sb.append("CoreMemory(heapAllocBytes=");
        sb.append(this.heapAllocBytes);
        sb.append(", sysBytes=");
        sb.append(this.sysBytes);
        sb.append(", goroutines=");
        sb.append(this.goroutines);
        sb.append(")");
        return sb.toString();
    }

    public CoreMemoryStats(long heapAllocBytes, long sysBytes, long goroutines) {
        this.heapAllocBytes = heapAllocBytes;
        this.sysBytes = sysBytes;
        this.goroutines = goroutines;
    }
}
