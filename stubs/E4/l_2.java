// Stand-in for the minified, R8-merged class that holds kotlin.collections.CollectionsKt.listOf.
package E4;

import java.util.List;

public final class l_2 {
    public static <T> List<T> z(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
