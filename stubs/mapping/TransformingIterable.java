// Stand-in for a library Iterable that maps its source through a function (the class is not
// identified; its iterator is merged into util.sequence.TransformingIterator): only the two fields
// that iterator reads.
package mapping;

import kotlin.jvm.functions.Function1;

public final class TransformingIterable {
    public final Iterable source;
    public final Function1 transform;

    public TransformingIterable(Iterable source, Function1 transform) {
        this.source = source;
        this.transform = transform;
    }
}
