// Stand-in for the iterators of kotlin.sequences.DropSequence and TakeSequence (internal in the
// stdlib), merged into one class: hands on to the stdlib's own drop/take.
package iterators;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;
import util.sequence.SliceSequence;

public final class SliceIterator implements Iterator {
    private final Iterator delegate;

    /** Skips the first count elements of the source. */
    public SliceIterator(SliceSequence sequence) {
        this.delegate = SequencesKt.drop(sequence.source, sequence.count).iterator();
    }

    /** Yields at most the first count elements of the source. */
    public SliceIterator(SliceSequence sequence, byte take) {
        this.delegate = SequencesKt.take(sequence.source, sequence.count).iterator();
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
