// Stand-in for kotlin.collections.EmptyIterator (internal in the stdlib): the shared empty iterator.
package iterators;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyIterator {
    public static final Iterator INSTANCE = Collections.emptyIterator();

    private EmptyIterator() {
    }
}
