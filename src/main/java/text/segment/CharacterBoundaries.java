/*
 * Steps a cursor by user-perceived characters with the platform character BreakIterator. The
 * iterator works on the text's string form taken at construction, so later edits to a mutable text
 * aren't seen. next and previous return the boundary after or before an offset, or
 * BreakIterator.DONE when none exists.
 */
package text.segment;

import boundary.CursorStepper;

import java.text.BreakIterator;

public final class CharacterBoundaries extends CursorStepper {
    public final BreakIterator breakIterator;

    public CharacterBoundaries(CharSequence $text) {
        BreakIterator it = BreakIterator.getCharacterInstance();
        it.setText($text.toString());
        this.breakIterator = it;
    }

    @Override
    public final int next(int offset) {
        return this.breakIterator.following(offset);
    }

    @Override
    public final int previous(int offset) {
        return this.breakIterator.preceding(offset);
    }
}
