package R;

import java.util.List;
import java.util.ListIterator;

/**
 * A list iterator over a fixed list. The cursor is the index of the next element; valid cursors
 * run from 0 to size.
 */
public final class ListCursor implements ListIterator, kotlin.jvm.internal.markers.KMappedMarker {

    @Override // java.util.ListIterator
    public final void add(Object t) {
        // The element is inserted at the cursor, and the cursor then moves past it, so a following
        // next() returns the element after it.
        final List this_$iv = (List) this.list;
        final int index = this.cursor;
        this_$iv.add(index, t);
        this.cursor = index + 1;
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.cursor < ((List) this.list).size();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.ListIterator
    public final Object next() {
        // No bounds check is done here. Calling past the end fails with the list's own index
        // exception, after the cursor has already moved.
        final List this_$iv = (List) this.list;
        final int index = this.cursor;
        this.cursor = index + 1;
        this.lastReturned = index;
        return this_$iv.get(index);
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        final List this_$iv = (List) this.list;
        // The cursor moves back before the read. At cursor 0 this sets it to -1, and the get then
        // fails.
        final int index = this.cursor - 1;
        this.cursor = index;
        this.lastReturned = index;
        return this_$iv.get(index);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        final List this_$iv = (List) this.list;
        // This removes the element last returned by next() or previous(); after next() the cursor
        // steps back onto it, so the next call to next() returns the element that followed it.
        final int index = this.lastReturned;
        this.cursor = index;
        this_$iv.remove(index);
    }

    @Override // java.util.ListIterator
    public final void set(Object t) {
        final List this_$iv = (List) this.list;
        // This replaces the element last returned by next() or previous().
        this_$iv.set(this.lastReturned, t);
    }

    public ListCursor(int start, List list) {
        this.list = list;
        this.cursor = start;
    }

    public final Object list;
    public int cursor;
    /** The index of the element that next() or previous() returned last. */
    private int lastReturned = -1;
}
