// Stand-in for an R8 outline class: the hash step of a Kotlin data class's hashCode.
package q;

public final class a_2 {
    /** (hash + hash of value) * multiplier, as a data class combines one long field. */
    public static int b(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
