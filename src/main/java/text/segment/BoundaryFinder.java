/*
 * Adapts a BoundaryProvider to Android's SegmentFinder. Each of the four boundary queries is
 * forwarded unchanged to the matching provider method, so the provider's results reach the
 * framework as they are.
 */
package text.segment;

import android.text.SegmentFinder;

public final class BoundaryFinder extends SegmentFinder {
    public final BoundaryProvider delegate;

    public BoundaryFinder(BoundaryProvider delegate) {
        this.delegate = delegate;
    }

    public final int nextEndBoundary(int offset) {
        return this.delegate.nextEnd(offset);
    }

    public final int nextStartBoundary(int offset) {
        return this.delegate.nextStart(offset);
    }

    public final int previousEndBoundary(int offset) {
        return this.delegate.previousEnd(offset);
    }

    public final int previousStartBoundary(int offset) {
        return this.delegate.previousStart(offset);
    }
}
