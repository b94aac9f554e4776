// Stand-in for androidx.compose.ui.text.android.selection.GraphemeClusterSegmentFinder (internal in
// ui-text): the two abstract steps its subclasses implement.
package boundary;

public abstract class CursorStepper {
    /** The boundary after offset, or -1 (BreakIterator.DONE) when there is none. */
    public abstract int next(int offset);

    /** The boundary before offset, or -1 (BreakIterator.DONE) when there is none. */
    public abstract int previous(int offset);
}
