// Stand-in for androidx.compose.ui.text.MultiParagraph (its paragraph list is internal and its paint
// methods have mangled names Java can't call): only the list app.ui2.TextRenderer walks.
package J0;

import java.util.ArrayList;

public final class n_2 {
    /** The paragraphs, each a J0.q_2, top to bottom. */
    public final ArrayList h;

    public n_2(ArrayList paragraphs) {
        this.h = paragraphs;
    }
}
