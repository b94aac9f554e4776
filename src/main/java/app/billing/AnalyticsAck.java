/*
 * Immutable value holder for an analytics acknowledgement. Its five public final fields are set
 * once in the constructor, and equals, hashCode and toString are all derived from every field, so
 * instances compare by content, can serve as map keys and print readably in logs.
 */
package app.billing;

import app.common.HashCombiner;

import app.hashing.ComposeUpdater;

import java.util.ArrayList;

public final class AnalyticsAck {
    public final boolean accepted;
    public final String identityKey;
    public final boolean linkIsOurs;
    /**
     * Raw ArrayList held by reference. equals compares it element by element in order, so the same
     * domains in a different order make two acks unequal.
     */
    public final ArrayList matchedDomains;
    public final int onlineWindowSec;

    public AnalyticsAck(boolean accepted, String identityKey, boolean linkIsOurs, ArrayList matchedDomains, int onlineWindowSec) {
        this.accepted = accepted;
        this.identityKey = identityKey;
        this.linkIsOurs = linkIsOurs;
        this.matchedDomains = matchedDomains;
        this.onlineWindowSec = onlineWindowSec;
    }

    public final boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof AnalyticsAck)) { return false; }
        AnalyticsAck analyticsAck = (AnalyticsAck) obj;
        // identityKey and matchedDomains must be non-null because their equals is called directly.
        // The && chain stops at the first field that differs, and onlineWindowSec is checked last.
        if (this.accepted == analyticsAck.accepted
                && this.identityKey.equals(analyticsAck.identityKey)
                && this.linkIsOurs == analyticsAck.linkIsOurs
                && this.matchedDomains.equals(analyticsAck.matchedDomains)) {
            return this.onlineWindowSec == analyticsAck.onlineWindowSec;
        }
        return false;
    }

    public final int hashCode() {
        int hash = ComposeUpdater.mixBoolean(
                HashCombiner.combine(Boolean.hashCode(this.accepted) * 31, 31, this.identityKey),
                31,
                this.linkIsOurs);
        return Integer.hashCode(this.onlineWindowSec) + (this.matchedDomains.hashCode() + hash) * 31;
    }

    public final String toString() {
        return "AnalyticsAck(accepted=" + this.accepted
                + ", identityKey=" + this.identityKey
                + ", linkIsOurs=" + this.linkIsOurs
                + ", matchedDomains=" + this.matchedDomains
                + ", onlineWindowSec=" + this.onlineWindowSec + ")";
    }
}
