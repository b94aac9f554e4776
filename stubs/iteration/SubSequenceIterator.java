// Stand-in for the iterator of kotlin.sequences.SubSequence (internal in the stdlib): hands on to the
// stdlib's drop/take over the same range.
package iteration;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;
import util.sequence.SubSequence;

public final class SubSequenceIterator implements Iterator {
    private final Iterator delegate;

    public SubSequenceIterator(SubSequence sequence) {
        this.delegate = SequencesKt.take(SequencesKt.drop(sequence.source, sequence.startIndex),
                sequence.endIndex - sequence.startIndex).iterator();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }
}
