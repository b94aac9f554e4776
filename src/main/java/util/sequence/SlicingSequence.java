/*
 * Sequence whose take and drop return a new sequence over a prefix or suffix of its elements.
 */
package util.sequence;

public interface SlicingSequence extends OpenAction {
    OpenAction take(int n);

    OpenAction drop(int n);
}
