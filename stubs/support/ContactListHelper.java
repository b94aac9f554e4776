// Stand-in for the base class of util.sequence.SequenceBase. Both are empty, as the part classes of a
// stdlib multifile facade such as kotlin.sequences.SequencesKt are; the parts are not visible,
// so an empty class.
package support;

public abstract class ContactListHelper {
}
