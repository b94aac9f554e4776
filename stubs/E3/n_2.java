// Stand-in for the short name of kotlin.collections.CollectionsKt (listOf).
package E3;

import java.util.List;

public final class n_2 {
    @SafeVarargs
    public static <T> List<T> N(T... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
