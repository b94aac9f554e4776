// Stands in for app.common.HashCombiner, an outline of Kotlin data-class hashCode steps (no library class behind it).
package app.common;

public final class HashCombiner {
    private HashCombiner() {}

    /** One hashCode step: (hash + value.hashCode()) * multiplier, a null value counting 0. */
    public static int combine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
