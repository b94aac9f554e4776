/*
 * A lazy view of the source's elements from startIndex up to endIndex, with both bounds checked at
 * construction to be non-negative and in order. take and drop return narrowed SubSequences of the
 * same source instead of stacking wrappers.
 */
package util.sequence;

import iteration.SubSequenceIterator;

import java.util.Iterator;

public final class SubSequence implements OpenAction, SlicingSequence {
    public final OpenAction source;
    public final int startIndex;
    public final int endIndex; // exclusive

    public SubSequence(OpenAction source, int startIndex, int endIndex) {
        this.source = source;
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        if (startIndex < 0) throw new IllegalArgumentException("startIndex should be non-negative, but is " + startIndex);
        if (endIndex < 0) throw new IllegalArgumentException("endIndex should be non-negative, but is " + endIndex);
        if (endIndex < startIndex) throw new IllegalArgumentException("endIndex should be not less than startIndex, but was " + endIndex + " < " + startIndex);

    }

    @Override
     public Iterator iterator() {
        return new SubSequenceIterator(this);
    }

    @Override
     public OpenAction take(int n) {
        // The size is endIndex - startIndex; take 2 of 5..10 gives 5..7, and taking 5 or more
        // returns this.
        return n >= this.endIndex - this.startIndex ? this : new SubSequence(source, this.startIndex, this.startIndex + n);
    }

    @Override
     public OpenAction drop(int n) {
        // drop 2 of 5..10 gives 7..10; dropping the whole size or more returns the empty sequence.
        return n >= this.endIndex - this.startIndex ? EmptySequence.EMPTY : new SubSequence(source, this.startIndex + n, this.endIndex);
    }
}
