// Stand-in for kotlin.sequences.TransformingSequence (internal in the stdlib): only the two fields
// that util.sequence.TransformingIterator reads.
package util.sequence;

import kotlin.jvm.functions.Function1;

/**
 * Not a Sequence, unlike the stdlib class: no iterator.
 */
public final class TransformingSequence {
    public final OpenAction sequence;
    public final Function1 transformer;

    public TransformingSequence(OpenAction sequence, Function1 transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }
}
