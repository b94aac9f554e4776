// Stand-in for kotlin.jvm.internal.Intrinsics under its short name: areEqual (a).
package kotlin.jvm.internal;

public final class r_2 {
    private r_2() {
    }

    /** Intrinsics.areEqual(first, second). */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
