// Stand-in for the TextView whose input filters app.ui2.FilterTask checks (a framework TextView;
// only the type is named).
package l;

import android.content.Context;
import android.widget.TextView;

public abstract class D_2 extends TextView {
    protected D_2(Context context) {
        super(context);
    }
}
