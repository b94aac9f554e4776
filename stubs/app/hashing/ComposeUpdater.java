// Stands in for app.hashing.ComposeUpdater, an outline of Kotlin data-class hashCode steps (no library class behind it).
package app.hashing;

public final class ComposeUpdater {
    private ComposeUpdater() {}

    /** One hashCode step for a Boolean field: (hash + Boolean.hashCode(value)) * multiplier. */
    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
