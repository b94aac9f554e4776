// Stand-in for an outline class: the hash step of a Kotlin data class's hashCode over a long field.
package q;

public final class ComposeUpdater {
    private ComposeUpdater() {
    }

    /** (hash + Long.hashCode(value)) * multiplier. */
    public static int combineHash(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
