/*
 * Draws laid-out text line by line and maps a fractional opacity onto a paint's 0–255 alpha. It
 * also holds the shared false value that FilterTask uses.
 */
package app.ui2;

import J0.n_2;

import android.text.TextPaint;

import i0.O_2;
import i0.o_2;
import i0.q_2;

import java.util.ArrayList;

public abstract class TextRenderer {
    public static final BooleanValue FALSE_STATE = new BooleanValue(false);

    public static final void drawLines(final n_2 layoutResult, final q_2 canvas, final o_2 paint, final float defaultColor, final O_2 color, final U0.j_2 textAlign, final k0.e_2 brush, final int drawStyle) {
        ArrayList lines = layoutResult.h;
        int i = 0;
        final int size = lines.size();
        // Lines are drawn in list order. The canvas call after each line takes effect before the
        // next one, so the offsets build up.
        while (i < size) {
            J0.q_2 layoutLine = (J0.q_2) lines.get(i);
            layoutLine.a.g(canvas, paint, defaultColor, color, textAlign, brush, drawStyle);
            canvas.u(0.0f, layoutLine.a.b());
            i++;
        }
    }

    /**
     * NaN leaves the alpha unchanged. Other values are clamped to the range 0 to 1 and scaled. For
     * example, 0.5 gives round(127.5) = 128, and 1.7 becomes 1, which gives 255.
     */
    public static final void applyAlpha(final TextPaint textPaint, float f) {
        if (!Float.isNaN(f)) {
            if (f < 0.0f) {
                f = 0.0f;
            }
            if (f > 1.0f) {
                f = 1.0f;
            }
            textPaint.setAlpha(Math.round(f * 255));
        }
    }
}
