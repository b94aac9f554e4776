// Stand-in for the short name of kotlin.collections.ArraysKt.
package E3;

import java.util.Set;

public final class k_2 {
    public static <T> Set<T> o0(T[] array) {
        return kotlin.collections.ArraysKt.toSet(array);
    }
}
