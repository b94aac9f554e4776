/*
 * Iterator that applies a mapping function to each element pulled from an underlying iterator,
 * which is taken from the source when the iterator is constructed. hasNext just delegates, and
 * next runs the source's function once on each element it returns.
 */
package util.sequence;

import kotlin.jvm.functions.Function1;

import markers.ReportParser;

import mapping.TransformingIterable;

import java.util.Iterator;

/**
 * Mode 0 maps the elements of a TransformingSequence, mode 1 those of a TransformingIterable.
 */
public final class TransformingIterator implements Iterator, ReportParser {

    public final Object source;
    public final Iterator iterator;
    public final int mode;

    public TransformingIterator(TransformingSequence transformingSequence) {
        this.mode = 0;
        this.source = transformingSequence;
        // The underlying iterator is obtained once here, so a TransformingIterator walks its
        // source only a single time.
        this.iterator = ((OpenAction) transformingSequence.sequence).iterator();
    }

    public TransformingIterator(TransformingIterable transformingIterable) {
        this.mode = 1;
        this.source = transformingIterable;
        this.iterator = transformingIterable.source.iterator();
    }

    @Override
     public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
     public final Object next() {
        switch (this.mode) {
            case 0:
                // The sequence's transformer is invoked on each element as it is pulled.
                return ((Function1) ((TransformingSequence) this.source).transformer).invoke(this.iterator.next());
            default:
                return ((TransformingIterable) this.source).transform.invoke(this.iterator.next());
        }
    }

    @Override
     public final void remove() {
        // Mode 0 refuses removal; mode 1 forwards it, so removal succeeds only if the underlying
        // iterator supports it.
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                this.iterator.remove();
                return;
        }
    }
}
