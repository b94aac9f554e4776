/*
 * A shared sequence with no elements: its iterator is the empty iterator, and take and drop both
 * return this same instance.
 */
package util.sequence;

import iterators.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements OpenAction, SlicingSequence {

    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
     public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
     public OpenAction take(int n) {
        return EMPTY;
    }

    @Override
     public OpenAction drop(int n) {
        return EMPTY;
    }
}
