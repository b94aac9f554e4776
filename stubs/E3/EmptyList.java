// Stand-in for kotlin.collections.EmptyList (an internal object) under an invented name: its instance, as
// CollectionsKt.emptyList() returns it.
package E3;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class EmptyList {
    private EmptyList() {
    }

    public static final List<Object> INSTANCE = CollectionsKt.emptyList();
}
