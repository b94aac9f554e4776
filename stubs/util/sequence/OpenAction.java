// Stand-in for kotlin.sequences.Sequence under the name the util/sequence copies use (Java can't
// see a typealias, so this is an interface that extends the real one).
package util.sequence;

import kotlin.sequences.Sequence;

public interface OpenAction<T> extends Sequence<T> {
}
