// Stand-in for androidx.compose.ui.text.ParagraphInfo (internal in ui-text): its paragraph, with the
// two Paragraph members app.ui2.TextRenderer calls (paint and height; the real paint's JVM name is
// mangled, so Java can't call it).
package J0;

public final class q_2 {
    public final Paragraph a;

    public q_2(Paragraph paragraph) {
        this.a = paragraph;
    }

    /** Stand-in for androidx.compose.ui.text.Paragraph: g = paint(canvas, brush, alpha, shadow, decoration, drawStyle, blendMode), b = height. */
    public interface Paragraph {
        void g(i0.q_2 canvas, i0.o_2 brush, float alpha, i0.O_2 shadow, U0.j_2 decoration, k0.e_2 drawStyle, int blendMode);

        float b();
    }
}
