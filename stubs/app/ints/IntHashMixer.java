// Stands in for app.ints.IntHashMixer, an outline of Kotlin data-class hashCode steps for Int fields (no library class behind it).
package app.ints;

public final class IntHashMixer {
    private IntHashMixer() {}

    /** One hashCode step for an int field: (hash + Integer.hashCode(value)) * multiplier. */
    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
