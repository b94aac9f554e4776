/*
 * A lazy slice of a source sequence that either drops or takes the first count elements, chosen by
 * mode. take and drop fold into a new SliceSequence or SubSequence over the same source where they
 * can. When the index arithmetic overflows, they wrap this instance instead.
 */
package util.sequence;

import iterators.SliceIterator;

import java.util.Iterator;

/**
 * Mode 0 skips the first count elements of the source, mode 1 keeps only them.
 */
public final class SliceSequence implements OpenAction, SlicingSequence {
    public final OpenAction source;
    public final int count;

    public SliceSequence(OpenAction source, int count, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.source = source;
                this.count = count;
                if (count < 0) {
                    throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
                }
                break;
            default:
                this.source = source;
                this.count = count;
                if (count < 0) {
                    throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
                }
                break;
        }
    }

    @Override
     public Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new SliceIterator(this);
            default:
                return new SliceIterator(this, (byte) 0);
        }
    }

    @Override
     public OpenAction take(int n) {
        switch (this.mode) {
            case 0: {
                // Dropping count and then taking n is the index range count..count+n, e.g. count 3
                // and n 5 give SubSequence 3..8.
                int end = this.count + n;
                // a negative sum means the int overflowed
                return end < 0 ? new SliceSequence(this, n, 1) : new SubSequence(this.source, this.count, end);
            }
            default:
                // Taking n of the first count changes nothing when n is at least count; otherwise
                // it becomes a narrower take on the same source.
                return n >= this.count ? this : new SliceSequence(this.source, n, 1);
        }
    }

    @Override
     public OpenAction drop(int n) {
        switch (this.mode) {
            case 0: {
                // Two drops add up, e.g. drop 3 followed by drop 4 becomes a single drop of 7 from
                // the source.
                int newCount = this.count + n;
                // a negative sum means the int overflowed
                return newCount < 0 ? new SliceSequence(this, n, 0) : new SliceSequence(this.source, newCount, 0);
            }
            default:
                // Dropping n of the first count leaves indices n..count, e.g. count 10 and n 4
                // give SubSequence 4..10; dropping count or more leaves nothing.
                return n >= this.count ? EmptySequence.EMPTY : new SubSequence(this.source, n, this.count);
        }
    }

    public final int mode;
}
