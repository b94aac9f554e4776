/*
 * Immutable bundle of a currency code, a plan list and top-up bounds, compared and hashed over all
 * three fields.
 */
package app.billing;

import java.util.List;

public final class MobilePlans {
    public final String currency;
    public final Object plans;
    public final MobileTopup topup;

    public MobilePlans(String currency, List plans, MobileTopup mobileTopup) {
        this.currency = currency;
        this.plans = plans;
        this.topup = mobileTopup;
    }

    public final boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof MobilePlans)) { return false; }
        MobilePlans mobilePlans = (MobilePlans) obj;
        return this.currency.equals(mobilePlans.currency)
                && this.plans.equals(mobilePlans.plans)
                && this.topup.equals(mobilePlans.topup);
    }

    public final int hashCode() {
        // Expands to (currency*31 + plans)*31 + topup, the usual 31-based polynomial. All three
        // fields must be non-null, since their hashCode and equals are called directly.
        return this.topup.hashCode()
                + ((this.plans.hashCode() + (this.currency.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "MobilePlans(currency=" + this.currency
                + ", plans=" + this.plans
                + ", topup=" + this.topup + ")";
    }
}
