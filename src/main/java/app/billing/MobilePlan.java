/*
 * Immutable description of one mobile plan: id, texts, prices, period, device limit, traffic
 * label, discount and feature list. equals compares all ten fields. hashCode folds each of them,
 * in declared order, through the shared hash helpers with multiplier 31, and toString prints them
 * for logging.
 */
package app.billing;

import app.common.HashCombiner;

import app.ints.IntHashMixer;

import java.util.List;

public final class MobilePlan {
    public final String planId;
    public final String title;
    public final String subtitle;
    public final int priceRub;
    public final int pricePerMonth;
    public final int periodDays;
    public final int deviceLimit;
    public final String traffic;
    public final int discount;
    /**
     * Declared as Object, but the only value ever assigned is the List from the constructor, so
     * equals and hashCode still dispatch to the list's element-wise versions at run time.
     */
    public final Object features;

    public MobilePlan(String planId, String title, String subtitle, int priceRub, int pricePerMonth, int periodDays, int deviceLimit, String traffic, int discount, List features) {
        this.planId = planId;
        this.title = title;
        this.subtitle = subtitle;
        this.priceRub = priceRub;
        this.pricePerMonth = pricePerMonth;
        this.periodDays = periodDays;
        this.deviceLimit = deviceLimit;
        this.traffic = traffic;
        this.discount = discount;
        this.features = features;
    }

    public final boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof MobilePlan)) { return false; }
        MobilePlan mobilePlan = (MobilePlan) obj;
        // planId, title, subtitle, traffic and features must be non-null, because their equals is
        // called without a null check.
        return this.planId.equals(mobilePlan.planId)
                && this.title.equals(mobilePlan.title)
                && this.subtitle.equals(mobilePlan.subtitle)
                && this.priceRub == mobilePlan.priceRub
                && this.pricePerMonth == mobilePlan.pricePerMonth
                && this.periodDays == mobilePlan.periodDays
                && this.deviceLimit == mobilePlan.deviceLimit
                && this.traffic.equals(mobilePlan.traffic)
                && this.discount == mobilePlan.discount
                && this.features.equals(mobilePlan.features);
    }

    public final int hashCode() {
        // String fields go through HashCombiner.combine and int fields through
        // IntHashMixer.mixInt, and each step takes the running hash and 31.
        int hash = HashCombiner.combine(HashCombiner.combine(this.planId.hashCode() * 31, 31, this.title), 31, this.subtitle);
        hash = IntHashMixer.mixInt(this.priceRub, hash, 31);
        hash = IntHashMixer.mixInt(this.pricePerMonth, hash, 31);
        hash = IntHashMixer.mixInt(this.periodDays, hash, 31);
        hash = HashCombiner.combine(IntHashMixer.mixInt(this.deviceLimit, hash, 31), 31, this.traffic);
        hash = IntHashMixer.mixInt(this.discount, hash, 31);
        // The features hash is added to the running value as is, with no further multiply by 31
        // after it.
        return this.features.hashCode() + hash;
    }

    public final String toString() {
        // The plan id is printed under the label id, not planId.
        return "MobilePlan(id=" + this.planId
                + ", title=" + this.title
                + ", subtitle=" + this.subtitle
                + ", priceRub=" + this.priceRub
                + ", pricePerMonth=" + this.pricePerMonth
                + ", periodDays=" + this.periodDays
                + ", deviceLimit=" + this.deviceLimit
                + ", traffic=" + this.traffic
                + ", discount=" + this.discount
                + ", features=" + this.features + ")";
    }
}
