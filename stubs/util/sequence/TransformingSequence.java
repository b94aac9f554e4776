// Stand-in for kotlin.sequences.TransformingSequence (internal in the stdlib): only the two fields
// that util.sequence.TransformingIterator reads.
package util.sequence;

import functions.OneArgAction;

public final class TransformingSequence {
    public final OpenAction sequence;
    public final OneArgAction transformer;

    public TransformingSequence(OpenAction sequence, OneArgAction transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }
}
