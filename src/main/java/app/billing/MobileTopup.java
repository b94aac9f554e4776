/*
 * Immutable pair of minimum and maximum top-up amounts, with equals, hashCode and toString based
 * on both values.
 */
package app.billing;

public final class MobileTopup {
    public final int minAmountRub;
    public final int maxAmountRub;

    public MobileTopup(int minAmountRub, int maxAmountRub) {
        this.minAmountRub = minAmountRub;
        this.maxAmountRub = maxAmountRub;
    }

    public final boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof MobileTopup)) { return false; }
        MobileTopup mobileTopup = (MobileTopup) obj;
        return this.minAmountRub == mobileTopup.minAmountRub
                && this.maxAmountRub == mobileTopup.maxAmountRub;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the result is min*31 + max. For example,
        // min 100 and max 15000 give 3100 + 15000 = 18100. Large values may overflow and wrap,
        // which still yields a valid hash.
        return Integer.hashCode(this.maxAmountRub) + (Integer.hashCode(this.minAmountRub) * 31);
    }

    public final String toString() {
        return "MobileTopup(minAmountRub=" + this.minAmountRub
                + ", maxAmountRub=" + this.maxAmountRub + ")";
    }
}
