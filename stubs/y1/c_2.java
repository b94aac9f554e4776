// Stand-in for androidx.emoji2.viewsintegration.EmojiInputFilter (emoji2-views-helper is not a
// dependency): only the type, an InputFilter.
package y1;

import android.text.InputFilter;

public abstract class c_2 implements InputFilter {
}
