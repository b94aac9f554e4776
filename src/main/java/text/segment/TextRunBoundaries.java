/*
 * Steps a cursor by text-run cursor positions for a given paint, treating the whole text as
 * left-to-right context. next and previous read the text's length on every call, so edits to a
 * mutable text are seen rather than a one-time snapshot.
 */
package text.segment;

import android.text.TextPaint;

import boundary.CursorStepper;

public final class TextRunBoundaries extends CursorStepper {
    public final CharSequence $text;
    public final TextPaint paint;

    public TextRunBoundaries(CharSequence $text, TextPaint textPaint) {
        this.$text = $text;
        this.paint = textPaint;
    }

    @Override
    public final int next(int offset) {
        TextPaint $this$runCursorAfter$iv = this.paint;
        CharSequence text$iv = this.$text;
        // The full current length serves as the context end, so any valid offset lies inside it.
        int end$iv = text$iv.length();
        return PlatformCompat.runCursorAfter($this$runCursorAfter$iv, text$iv, end$iv, offset);
    }

    @Override
    public final int previous(int offset) {
        TextPaint $this$runCursorBefore$iv = this.paint;
        CharSequence text$iv = this.$text;
        int end$iv = text$iv.length();
        return PlatformCompat.runCursorBefore($this$runCursorBefore$iv, text$iv, end$iv, offset);
    }
}
